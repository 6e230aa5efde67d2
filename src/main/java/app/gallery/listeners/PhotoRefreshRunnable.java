package app.gallery.listeners;

import com.minetia.gallery.Activity.PhotosActivity;

/**
 * Refreshes the photo adapter of the given folder handler when run.
 */
public class PhotoRefreshRunnable implements Runnable {
    public final PhotosActivity.FolderClickHandler adapter;

    public PhotoRefreshRunnable(PhotosActivity.FolderClickHandler adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
