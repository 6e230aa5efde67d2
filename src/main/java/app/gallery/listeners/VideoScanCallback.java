package app.gallery.listeners;

import android.net.Uri;

import app.media.ScanListener;
import com.minetia.gallery.Activity.VideoListActivity;

public class VideoScanCallback implements ScanListener {
    public final VideoListActivity activity;

    public VideoScanCallback(final VideoListActivity activity) {
        this.activity = activity;
    }

    /**
     * shouldFinishWithResult is set before ScanRefreshTask is queued on the UI thread. The flag is
     * therefore set by the time the UI reset runs.
     */
    @Override
    public void onScanFinished(final String[] paths) {
        this.activity.shouldFinishWithResult = true;
        System.out.println("MediaScan Complate ^^^^^^^^^^^^^^^");
        this.activity.runOnUiThread(new ScanRefreshTask(this));
    }

    @Override
    public void onFileScanned(final String path, final Uri uri) {
    }
}
