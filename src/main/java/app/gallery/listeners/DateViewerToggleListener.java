package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.DateViewrActivity;

/**
 * Shows or hides the viewer controls on tap unless the slideshow is running.
 */
public class DateViewerToggleListener implements View.OnClickListener {

    public final DateViewrActivity activity;

    public DateViewerToggleListener(DateViewrActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View arg0) {
        // Reads topBar's visibility at tap time; repeated taps alternate only if setFullScreen
        // changes topBar.
        if(!activity.slideshowRunning){
        	activity.setFullScreen(activity.topBar.getVisibility() == View.VISIBLE);
        }
    }
}
