/*
 * Redraws the whole album list by notifying its adapter, as a Runnable that can be posted or run
 * later.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.PhotosActivity;

public class PhotoRefreshRunnable implements Runnable {
    public final PhotosActivity.AlbumAdapter adapter;

    public PhotoRefreshRunnable(PhotosActivity.AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
