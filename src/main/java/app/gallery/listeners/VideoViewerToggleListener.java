/*
 * Toggles the video viewer's controls on tap by passing setControlsVisible true when topBar is
 * visible. It reaches the activity through the pager adapter, and taps do nothing while the
 * slideshow runs.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.VideoViewrActivity;

public class VideoViewerToggleListener implements View.OnClickListener{

	public final VideoViewrActivity.VideoPagerAdapter adapter;

	public VideoViewerToggleListener(VideoViewrActivity.VideoPagerAdapter adapter2) {
		adapter=adapter2;
	}

	@Override
    public void onClick(View arg0) {
        if(!adapter.activity.slideshowRunning){
        	adapter.activity.setControlsVisible(adapter.activity.topBar.getVisibility() == View.VISIBLE);
        }
    }

}
