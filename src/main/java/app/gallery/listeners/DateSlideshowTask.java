/*
 * Advances the date viewer's pager one page at a time, reposting itself on the activity handler
 * every 2000 ms until the last page.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.DateViewrActivity;

public class DateSlideshowTask implements Runnable {
	public final DateViewrActivity activity;

	public DateSlideshowTask(DateViewrActivity activity2) {
		activity = activity2;
	}

	@Override
	public void run() {
		// Example: with 3 items, pages 0 and 1 advance; on page 2 the else branch stops the
		// slideshow and calls setFullScreen(false).
		if(activity.viewPager.getCurrentItem() < activity.mediaItems.size() - 1){
			activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1, true);
            activity.handler.postDelayed(this, 2000L);
        }else{
        	activity.slideshowRunning =false;
        	activity.setFullScreen(false);
        	// Drops any run of activity.slideshowTask still queued.
        	activity.handler.removeCallbacks(activity.slideshowTask);
        }
	}

}
