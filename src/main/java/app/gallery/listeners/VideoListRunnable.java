/*
 * Forwards to the UI thread, where BannerShowRunnable decides whether to show the banner, so it
 * can be started from any thread.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.VideoListActivity;

public class VideoListRunnable implements Runnable {

	public VideoListRunnable(VideoListActivity videoListActivity) {
		activity = videoListActivity;
	}

	public final VideoListActivity activity;
	@Override
	public void run() {
		activity.runOnUiThread(new BannerShowRunnable(VideoListRunnable.this));	
	}

}
