/*
 * Scan callback with no follow-up work: the constructor does not keep the task it receives, and
 * onScanCompleted is left empty.
 */
package listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.minetia.gallery.Online.Activity.ViewImageAllActivity;

/**
 * Media scan callback of the free viewer's download task; the scan result needs no follow-up.
 */
public class ImageScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public ImageScanCompletedListener(ViewImageAllActivity.ViewImageDownloadTask task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
