/*
 * Receives media scan results for ImageListActivity: when the whole scan ends, it sets the
 * activity's hasChanges flag and posts ImageListRefresher to the UI thread, while per-file results
 * are ignored.
 */
package app.gallery.listeners;

import android.net.Uri;

import app.media.ScanListener;
import com.minetia.gallery.Activity.ImageListActivity;

public class ImageListMediaScanListener implements ScanListener {
    public final ImageListActivity activity;

    public ImageListMediaScanListener(ImageListActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onScanFinished(String[] strArr) {
        activity.hasChanges = true;
        System.out.println("MediaScan Complate ^^^^^^^^^^^^^^^");
        activity.runOnUiThread(new ImageListRefresher(this));
    }

    @Override
    public void onFileScanned(String str, Uri uri) {
    }
}
