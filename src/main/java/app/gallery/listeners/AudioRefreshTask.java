/*
 * Resets AudioListActivity after a delete. It clears every selection, turns selection mode off in
 * both the adapter and the activity, shows the current folder's name as the title, redraws the
 * list and restores the select-all icon.
 */
package app.gallery.listeners;

import com.minetia.gallery.R;

import java.io.File;

public class AudioRefreshTask implements Runnable{

    public AudioRefreshTask(AudioDeleteListener audioDeleteListener) {
        owner = audioDeleteListener;
    }

    public final AudioDeleteListener owner;

    @Override
    public void run() {
        owner.activity.deselectAll();
        owner.activity.adapter.selectionMode = false;
        owner.activity.setSelectionMode(false);
        final File dirFile = new File(owner.activity.currentPath);
        owner.activity.titleView.setText(dirFile.getName());
        owner.activity.adapter.notifyDataSetChanged();
        owner.activity.toggleButton.setImageResource(R.drawable.selectall);
    }
}
