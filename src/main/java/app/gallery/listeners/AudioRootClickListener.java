/*
 * Handles a click that leaves selection mode in AudioListActivity, and acts only when every item
 * is selected. It clears the selection, turns off selection mode in both the adapter and the
 * activity, restores the title to the current folder's name and redraws the list.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.AudioListActivity;

import java.io.File;

public class AudioRootClickListener implements View.OnClickListener {
    public final AudioListActivity activity;

    public AudioRootClickListener(AudioListActivity audioListActivity) {
        this.activity = audioListActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.allSelected()) {
            this.activity.deselectAll();
            this.activity.adapter.selectionMode = false;
            File file = new File(this.activity.currentPath);
            this.activity.titleView.setText(file.getName());
            this.activity.setSelectionMode(false);
            this.activity.adapter.notifyDataSetChanged();
            // The toggle button's icon is reset by raw resource id. When not all items are
            // selected, a click does nothing.
            this.activity.toggleButton.setImageResource(2131231031);
        }
    }
}
