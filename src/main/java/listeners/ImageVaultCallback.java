/*
 * ScanListener that leaves per-file results unhandled and prints one line when the scan of all
 * paths ends; it keeps the activity passed at construction.
 */
package listeners;

import android.net.Uri;

import app.media.ScanListener;

import com.minetia.gallery.Vault.Vault_Gallery.VaultImageListActivity;

/**
 * Scan results of the hidden and original paths after a hide; only completion is logged.
 */
public class ImageVaultCallback implements ScanListener {
    public final VaultImageListActivity activity;

    public ImageVaultCallback(VaultImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileScanned(String path, Uri uri) {
    }

    @Override
    public void onScanFinished(String[] paths) {
        System.out.println("MediaScan Complate ^^^^^^^^^^^^^^^");
    }
}
