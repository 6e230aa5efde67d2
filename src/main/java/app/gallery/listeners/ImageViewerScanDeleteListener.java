/*
 * Scan-complete callback for the image viewer. It deletes the media store entry for the uri the
 * scanner reports, so a file scanned by its path is then removed from the index through that uri.
 */
package app.gallery.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.minetia.gallery.Activity.ImageViewrActivity;

public class ImageViewerScanDeleteListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ImageViewrActivity activity;

    public ImageViewerScanDeleteListener(ImageViewrActivity imageViewrActivity) {
        this.activity = imageViewrActivity;
    }

    /**
     * Once the scanner has indexed the path, its returned content uri is removed from the media
     * store.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The scanner passes a null uri when it made no entry, and then nothing is deleted.
        if (uri != null)
            activity.getContentResolver().delete(uri, null, null);
    }
}
