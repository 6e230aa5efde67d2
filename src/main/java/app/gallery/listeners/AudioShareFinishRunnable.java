/*
 * Returns the audio list to its normal state after a share. It clears the selection, turns
 * selection mode off in both the adapter and the activity, shows the current folder's name as the
 * title, redraws the list and sets the toggle icon to ic_clear.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.AudioListActivity;
import com.minetia.gallery.R;

import java.io.File;

public class AudioShareFinishRunnable implements Runnable {

    public final AudioListActivity activity;

    public AudioShareFinishRunnable(AudioListActivity audioListActivity) {
        this.activity = audioListActivity;
    }

    @Override
    public void run() {
        // One try covers the whole reset, so a failure at any step skips the remaining steps. For
        // example, a null currentPath makes new File throw.
        try {
            this.activity.deselectAll();
            // Both the adapter flag and the activity's mode are cleared, so the two agree before
            // the redraw.
            this.activity.adapter.selectionMode = false;
            this.activity.setSelectionMode(false);
            File file = new File(this.activity.currentPath);
            this.activity.titleView.setText(file.getName());
            this.activity.adapter.notifyDataSetChanged();
            this.activity.toggleButton.setImageResource(R.drawable.ic_clear);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
