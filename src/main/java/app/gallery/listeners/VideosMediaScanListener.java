/*
 * Reacts to the end of a media scan on the videos screen. It clears the adapter's searching flag,
 * destroys loader 212, and queues a delayed restart of that loader on the UI thread. Per-file
 * results are ignored.
 */
package app.gallery.listeners;

import android.net.Uri;

import com.minetia.gallery.Activity.VideosActivity;

import app.media.ScanListener;

public class VideosMediaScanListener implements ScanListener {
    public final VideosActivity activity;

    public VideosMediaScanListener(VideosActivity videosActivity) {
        activity = videosActivity;
    }

    @Override
    public void onFileScanned(String path, Uri uri) {

    }

    @Override
    public void onScanFinished(String[] paths) {
        System.out.println("MediaScan Complate ^^^^^^^^^^^^^^^");
        activity.adapter.searching = false;
        activity.getLoaderManager().destroyLoader(212);
        activity.runOnUiThread(new VideosMediaScanRunnable(this));
    }
}
