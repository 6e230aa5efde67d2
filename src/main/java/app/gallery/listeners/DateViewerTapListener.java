package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.DateViewrActivity;

/**
 * Click listener that toggles the viewer controls unless the slideshow is running.
 */
public class DateViewerTapListener implements View.OnClickListener {

    public final DateViewrActivity.PhotoPagerAdapter adapter;

    public DateViewerTapListener(DateViewrActivity.PhotoPagerAdapter adapter2) {
        adapter = adapter2;
    }

    @Override
    public void onClick(View arg0) {
        // Reads topBar's visibility at tap time; taps are ignored while selectionMode is set.
        if(!adapter.activity.selectionMode){
        	adapter.activity.setUiVisible(adapter.activity.topBar.getVisibility() == View.VISIBLE);
        }
    }
}
