package app.gallery.listeners;

import android.net.Uri;

import app.media.ScanListener;
import com.minetia.gallery.Activity.ImageViewrActivity;

import java.util.ArrayList;

public class ImageViewerScanCallback implements ScanListener {
    public final ImageViewrActivity activity;

    public ImageViewerScanCallback(final ImageViewrActivity activity) {
        this.activity = activity;
    }

    /**
     * local_paths is replaced with an empty list before the viewer closes through onBackPressed,
     * so it is already empty by then.
     */
    @Override
    public void onScanFinished(final String[] paths) {
        this.activity.local_paths = new ArrayList<>();
        this.activity.onBackPressed();
    }

    @Override
    public void onFileScanned(final String path, final Uri uri) {
    }
}
