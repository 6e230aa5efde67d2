/*
 * When a media scan finishes a path, removes the matching media record through the
 * ContentResolver.
 */
package app.gallery.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.minetia.gallery.Activity.ImageListActivity;

public class ScanDeleteListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ImageListActivity activity;

    public ScanDeleteListener(ImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // A null uri means the scan produced no record, so there is nothing to delete.
        if (uri != null)
            activity.getContentResolver().delete(uri, null, null);
    }
}
