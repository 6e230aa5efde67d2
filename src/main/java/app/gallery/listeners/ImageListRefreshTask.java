/*
 * Calls updateAdVisibility on the scheduler's ImageListActivity; ImageListRefreshScheduler posts
 * it with runOnUiThread, so it runs on the main thread.
 */
package app.gallery.listeners;

public class ImageListRefreshTask implements Runnable {
    public final ImageListRefreshScheduler owner;

    public ImageListRefreshTask(ImageListRefreshScheduler imageListRefreshScheduler) {
        owner = imageListRefreshScheduler;
    }

    @Override
    public void run() {
        owner.activity.updateAdVisibility();
    }
}
