package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.DateViewrActivity;

/**
 * Shows or hides the viewer controls on tap unless the slideshow is running.
 */
public class DateViewerToggleListener implements View.OnClickListener {

    public final DateViewrActivity.PhotoPagerAdapter adapter;

    public DateViewerToggleListener(DateViewrActivity.PhotoPagerAdapter adapter2) {
        adapter = adapter2;
    }

    @Override
    public void onClick(View arg0) {
        // Reads topBar's visibility at tap time; repeated taps alternate only if setUiVisible
        // changes topBar.
        if(!adapter.activity.selectionMode){
        	adapter.activity.setUiVisible(adapter.activity.topBar.getVisibility() == View.VISIBLE);
        }
    }
}
