/*
 * Turns on selection mode on a long press, then replays a normal click on the row.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.AudioListActivity;

public class AudioItemLongClickListener implements View.OnLongClickListener {

    public final AudioListActivity.AudioAdapter adapter;
    public final View itemView;

    public AudioItemLongClickListener(AudioListActivity.AudioAdapter adapter, View view) {
        this.adapter = adapter;
        itemView=view;
    }

    @Override
    public boolean onLongClick(View v) {
        // Both flags are set before performClick, so the replayed click sees selection mode
        // already on.
        adapter.selectionMode = true;
        adapter.activity.setSelectionMode(true);
        itemView.performClick();
        // Returning true consumes the long press.
        return true;
    }
}
