package app.gallery.listeners;

import com.minetia.gallery.Activity.PhotosActivity;

/**
 * Hands the delete task's path list to the photo adapter.
 */
public class PhotosUpdateRunnable implements Runnable {
    public final PhotosActivity.DeleteImagesTask task;

    public PhotosUpdateRunnable(PhotosActivity.DeleteImagesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.photoAdapter.setPaths(task.paths);
    }
}
