/*
 * Moves ImageListBannerTask onto ImageListActivity's UI thread, so run may be called from any
 * thread while the view changes still happen on the main thread.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.ImageListActivity;

public class ImageListBannerScheduler implements Runnable {
    public final ImageListActivity activity;

    public ImageListBannerScheduler(ImageListActivity imageListActivity) {
        activity = imageListActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ImageListBannerTask(this));
    }
}
