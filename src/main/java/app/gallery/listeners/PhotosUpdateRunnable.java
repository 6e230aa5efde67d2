package app.gallery.listeners;

import com.minetia.gallery.Activity.PhotosActivity;

/**
 * Hands the delete task's deleted paths to the scan queue.
 */
public class PhotosUpdateRunnable implements Runnable {
    public final PhotosActivity.DeleteImagesTask task;

    public PhotosUpdateRunnable(PhotosActivity.DeleteImagesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.scanQueue.enqueueAll(task.deletedPaths);
    }
}
