/*
 * Media-scan callback for the videos screen that deletes the scanned file's media-store entry
 * through the activity's ContentResolver.
 */
package app.gallery.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.minetia.gallery.Activity.VideosActivity;

public class VideosScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final VideosActivity activity;

    public VideosScanListener(VideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        // A null Uri means the scan added no entry, so there is nothing to delete.
        if (uri != null) {
            activity.getContentResolver().delete(uri, null, null);
        }
    }
}
