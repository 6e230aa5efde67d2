/*
 * Turns a long press on an album item into delete mode. The flag is set first, so the click then
 * performed on the item sees deleteMode already true. The whole list is then redrawn, and the
 * press is consumed.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.PhotosActivity;

public class PhotoLongClickListener implements View.OnLongClickListener {
    public final PhotosActivity.AlbumAdapter adapter;
    public final PhotosActivity.AlbumAdapter.PhotoViewHolder holder;

    public PhotoLongClickListener(PhotosActivity.AlbumAdapter adapter, PhotosActivity.AlbumAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.deleteMode = true;
        holder.itemView.performClick();
        adapter.notifyDataSetChanged();
        return true;
    }
}
