/*
 * Moves onto the audio list screen's UI thread and runs RefreshRunnable there, passing this object
 * to its constructor.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.AudioListActivity;

public class AudioListStartRunnable implements Runnable {

    public final AudioListActivity activity;

    public AudioListStartRunnable(AudioListActivity audioListActivity) {
        this.activity = audioListActivity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new RefreshRunnable(this));
    }
}
