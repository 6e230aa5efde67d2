/*
 * Advances the video viewer's pager one page every 2000 ms by reposting itself on the activity
 * handler, and ends the slideshow on the last page.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.VideoViewrActivity;

public class VideoSlideshowTask implements Runnable {
	public final VideoViewrActivity activity;

	public VideoSlideshowTask(VideoViewrActivity activity2) {
		activity = activity2;
	}

	@Override
	public void run() {
		// Example: with 4 items, pages 0 to 2 advance; on page 3 it clears slideshowRunning and
		// calls setControlsVisible(false).
		if(activity.viewPager.getCurrentItem() < activity.videoItems.size() - 1){
            activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1, true);
            activity.handler.postDelayed(this, 2000L);
        }else{
        	activity.slideshowRunning=false;
        	activity.setControlsVisible(false);
        	// Drops any run of activity.slideshowRunnable still queued.
        	activity.handler.removeCallbacks(activity.slideshowRunnable);
        }
	}
}
