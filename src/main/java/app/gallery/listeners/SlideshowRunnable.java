package app.gallery.listeners;

import com.minetia.gallery.Activity.ImageViewrActivity;

/**
 * Advances the pager every 2000 ms until the last image. There it shows the controls and stops
 * rescheduling itself.
 */
public class SlideshowRunnable implements Runnable {
	public final ImageViewrActivity activity;

	public SlideshowRunnable(ImageViewrActivity imageViewrActivity) {
		activity  = imageViewrActivity;
	}

	@Override
	public void run() {
		if (activity.pager.getCurrentItem() < activity.images.size() - 1) {
			activity.pager.setCurrentItem(activity.pager.getCurrentItem() + 1, true);
			activity.handler.postDelayed(this, 2000);
		} else {
			activity.isfullscreen = false;
			activity.setScreenFullsize(false);
			// Pending runs of this slideshow are removed so the controls stay visible at the end.
			activity.handler.removeCallbacks(activity.slideshow);
		}
	}
}
