/*
 * Opens SettingsActivity when the bound view is clicked, using the AudioActivity passed in.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;

import com.minetia.gallery.Activity.AudioActivity;
import com.minetia.gallery.Activity.SettingsActivity;

public class AudioSettingsClickListener implements View.OnClickListener {
    public final AudioActivity activity;

    public AudioSettingsClickListener(AudioActivity audioActivity) {
        activity = audioActivity;
    }

    @Override
    public void onClick(View view) {
        // startActivity is called on the activity itself, so the application context in the Intent
        // only names the target component.
        activity.startActivity(new Intent(activity.getApplicationContext(), SettingsActivity.class));
    }
}
