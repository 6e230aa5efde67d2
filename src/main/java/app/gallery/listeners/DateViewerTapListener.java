package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.DateViewrActivity;

/**
 * Click listener that toggles the viewer controls unless the slideshow is running.
 */
public class DateViewerTapListener implements View.OnClickListener {

    public final DateViewrActivity activity;

    public DateViewerTapListener(DateViewrActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View arg0) {
        // Reads topBar's visibility at tap time; taps are ignored while the slideshow runs.
        if(!activity.slideshowRunning){
        	activity.setFullScreen(activity.topBar.getVisibility() == View.VISIBLE);
        }
    }
}
