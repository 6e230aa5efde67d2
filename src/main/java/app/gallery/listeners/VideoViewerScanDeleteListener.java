/*
 * Uses the viewer activity only for its content resolver.
 */
package app.gallery.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.minetia.gallery.Activity.VideoViewrActivity;

/**
 * When a scan completes, this removes the MediaStore row that the scanner reported for the path.
 */
public class VideoViewerScanDeleteListener implements MediaScannerConnection.OnScanCompletedListener {

    public final VideoViewrActivity activity;

    public VideoViewerScanDeleteListener(VideoViewrActivity videoViewrActivity) {
        activity = videoViewrActivity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // A null uri means the scan did not add the file to the media store, so there is no row to
        // delete.
        if (uri != null) {
            activity.getContentResolver().delete(uri, null, null);
        }
    }
}
