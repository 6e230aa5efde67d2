/*
 * A scan listener that ignores both the per-file and the finished callbacks; the activity given to
 * its constructor is not kept.
 */
package vault;

import android.net.Uri;

import app.media.ScanListener;

import com.minetia.gallery.Vault.Vault_Activity;

public class NoOpScanCallback implements ScanListener {
    public NoOpScanCallback(Vault_Activity activity) {
    }

    @Override
    public void onFileScanned(String s, Uri uri) {
        // Do nothing.
    }

    @Override
    public void onScanFinished(String[] strings) {
        // Do nothing.
    }
}
