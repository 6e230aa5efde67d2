/*
 * Runs ImageListRefreshTask on ImageListActivity's UI thread, so run may be called from a
 * background thread before updateAdVisibility is reached.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.ImageListActivity;

public class ImageListRefreshScheduler implements Runnable {
    public final ImageListActivity activity;

    public ImageListRefreshScheduler(ImageListActivity imageListActivity) {
        activity = imageListActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ImageListRefreshTask(this));
    }
}
