/*
 * Runnable that shows or hides AudioListActivity's toggle, share, delete and menu buttons as one
 * group.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.AudioListActivity;

public class AudioVisibilityTask implements Runnable {
    public final AudioListActivity activity;
    public final boolean visible;

    public AudioVisibilityTask(AudioListActivity activity1, boolean z) {
        this.activity = activity1;
        this.visible = z;
    }

    @Override
    public void run() {
        // GONE rather than INVISIBLE, so hidden buttons also give up their layout space.
        int visibility = this.visible ? View.VISIBLE : View.GONE;
        this.activity.toggleButton.setVisibility(visibility);
        this.activity.shareButton.setVisibility(visibility);
        this.activity.deleteButton.setVisibility(visibility);
        this.activity.menuButton.setVisibility(visibility);
    }
}
