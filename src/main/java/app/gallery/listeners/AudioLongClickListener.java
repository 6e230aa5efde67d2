/*
 * Turns a long press on an audio row into selection mode. The adapter flag is set before the row's
 * own click handler runs, so that handler already sees it on, and then every row is redrawn.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.AudioActivity;

public class AudioLongClickListener implements View.OnLongClickListener {
    public final AudioActivity.AudioAdapter item;
    public final AudioActivity.AudioAdapter.AudioViewHolder holder;

    public AudioLongClickListener(AudioActivity.AudioAdapter audioAdapter, AudioActivity.AudioAdapter.AudioViewHolder audioViewHolder) {
        this.item = audioAdapter;
        this.holder = audioViewHolder;
    }

    @Override
    public boolean onLongClick(View view) {
        item.inSelectionMode = true;
        holder.itemView.performClick();
        item.notifyDataSetChanged();
        // Returning true consumes the long press.
        return true;
    }
}
