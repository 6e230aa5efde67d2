/*
 * Receives MediaScannerConnection completion callbacks and ignores them; the constructor takes a
 * ViewPremiumDownloadTask but does not keep it.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.minetia.gallery.Online.Activity.ViewPremiumActivity;

public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public ScanCompletedListener(ViewPremiumActivity.ViewPremiumDownloadTask task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Nothing to do once the scan has finished
    }
}
