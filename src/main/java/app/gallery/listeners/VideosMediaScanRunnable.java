/*
 * Runs on the UI thread, so its new Handler posts the loader restart to the main looper one second
 * later.
 */
package app.gallery.listeners;

import android.os.Handler;

public class VideosMediaScanRunnable implements Runnable {
    public final VideosMediaScanListener owner;

    public VideosMediaScanRunnable(VideosMediaScanListener o) {
        owner = o;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new VideosLoaderRestartRunnable(this), 1000);
    }
}
