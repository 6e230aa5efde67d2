/*
 * Starts selection on a video row by long press. The adapter's searching flag is set before the
 * row's own click runs, so that handler sees it on, and then every row is redrawn.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.VideosActivity;

public class VideoLongClickListener implements View.OnLongClickListener {
    public final VideosActivity.VideosAdapter item;
    public final VideosActivity.VideosAdapter.VideoViewHolder holder;

    public VideoLongClickListener(VideosActivity.VideosAdapter videosAdapter, VideosActivity.VideosAdapter.VideoViewHolder videoViewHolder) {
        this.item = videosAdapter;
        this.holder = videoViewHolder;
    }

    @Override
    public boolean onLongClick(View view) {
        item.searching = true;
        holder.itemView.performClick();
        item.notifyDataSetChanged();
        // Returning true consumes the long press.
        return true;
    }
}
