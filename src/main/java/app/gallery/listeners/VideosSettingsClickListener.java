/*
 * Opens SettingsActivity when the bound view is clicked, launching it from the VideosActivity
 * passed in.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;

import com.minetia.gallery.Activity.SettingsActivity;
import com.minetia.gallery.Activity.VideosActivity;

public class VideosSettingsClickListener implements View.OnClickListener {
    public final VideosActivity activity;

    public VideosSettingsClickListener(VideosActivity videosActivity) {
        activity = videosActivity;
    }

    @Override
    public void onClick(View view) {
        // startActivity is called on the activity, so the application context only names the
        // target component.
        activity.startActivity(new Intent(activity.getApplicationContext(), SettingsActivity.class));
    }
}
