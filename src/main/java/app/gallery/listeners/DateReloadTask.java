/*
 * Runnable that rebuilds DateActivity's image and video loaders. It destroys both, closes and
 * nulls the cursors kept on the activity, then starts fresh loaders with the activity as their
 * callback.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.DateActivity;

public class DateReloadTask implements Runnable {

    public final DateActivity activity;

    public DateReloadTask(DateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getLoaderManager().destroyLoader(DateActivity.MEDIA_IMAGE);
        activity.getLoaderManager().destroyLoader(DateActivity.MEDIA_VIDEO);
        DateActivity.getImageCursor(activity).close();
        DateActivity.getVideoCursor(activity).close();
        DateActivity.setImageCursor(activity, null);
        DateActivity.setVideoCursor(activity, null);
        // Both ids were destroyed above, so initLoader creates new loaders here instead of reusing
        // the old ones with their data.
        activity.getLoaderManager().initLoader(DateActivity.MEDIA_IMAGE, null, activity);
        activity.getLoaderManager().initLoader(DateActivity.MEDIA_VIDEO, null, activity);
    }
}
