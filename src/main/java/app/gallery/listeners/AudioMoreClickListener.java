/*
 * Click handler for the audio screen that opens MoreActivity, using the AudioActivity given to the
 * constructor both as the intent's context and as the activity that starts it.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;

import com.minetia.gallery.Activity.AudioActivity;
import com.minetia.gallery.Activity.MoreActivity;

public class AudioMoreClickListener implements View.OnClickListener {

    public final AudioActivity activity;

    public AudioMoreClickListener(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MoreActivity.class));
    }
}
