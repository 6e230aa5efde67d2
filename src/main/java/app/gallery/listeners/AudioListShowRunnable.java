/*
 * Moves onto the audio list screen's UI thread and runs AdLayoutRunnable there, which reaches the
 * screen through this object's activity field.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.AudioListActivity;

public class AudioListShowRunnable implements Runnable {

    public final AudioListActivity activity;

    public AudioListShowRunnable(AudioListActivity audioListActivity) {
        this.activity = audioListActivity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new AdLayoutRunnable(this));
    }
}
