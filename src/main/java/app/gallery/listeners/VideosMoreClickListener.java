/*
 * Click handler for the videos screen that opens MoreActivity, using the VideosActivity given at
 * construction both as the intent's context and as the activity that starts it.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;

import com.minetia.gallery.Activity.MoreActivity;
import com.minetia.gallery.Activity.VideosActivity;

public class VideosMoreClickListener implements View.OnClickListener {

    public final VideosActivity activity;

    public VideosMoreClickListener(VideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MoreActivity.class));
    }
}
