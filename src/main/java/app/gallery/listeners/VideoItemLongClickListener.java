/*
 * On a long press over a video row it turns on selection mode for both the adapter and the
 * activity, then clicks the row view captured at construction so that row's click handler runs in
 * the new mode; true consumes the press.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.VideoListActivity;

public class VideoItemLongClickListener implements View.OnLongClickListener {

    public final VideoListActivity.VideoAdapter holder;
    public final View itemView;

    public VideoItemLongClickListener(VideoListActivity.VideoAdapter videoViewHolder, View view) {
        this.holder = videoViewHolder;
        this.itemView = view;
    }

    @Override
    public boolean onLongClick(View view) {
        holder.selectionMode = true;
        holder.activity.setSelectionMode(true);
        itemView.performClick();
        return true;
    }
}
