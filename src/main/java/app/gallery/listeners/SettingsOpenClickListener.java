/*
 * Opens SettingsActivity from the photos screen with a plain startActivity, so no result comes
 * back; the application context serves only to name the target class.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;

import com.minetia.gallery.Activity.PhotosActivity;
import com.minetia.gallery.Activity.SettingsActivity;

public class SettingsOpenClickListener implements View.OnClickListener {

    public final PhotosActivity activity;

    public SettingsOpenClickListener(PhotosActivity photosActivity) {
        this.activity = photosActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), SettingsActivity.class));
    }
}
