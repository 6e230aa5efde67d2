/*
 * Can run on any thread and only forwards to the UI thread, where BannerRefreshTask shows or hides
 * the list screen's banner.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.VideoListActivity;

public class VideoListRefreshTask implements Runnable {
    public final VideoListActivity activity;

    public VideoListRefreshTask(VideoListActivity videosListActivity) {
        this.activity = videosListActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new BannerRefreshTask(this));
    }
}
