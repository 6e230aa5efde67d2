/*
 * Runs on the UI thread for a video list screen and shows or hides its ad area by the global
 * hiddenFilesVisible flag. When the flag is set, the ad layout is made visible and a banner is
 * loaded into its container; otherwise the layout is removed from the layout pass.
 */
package app.gallery.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import app.media.AdManager;

public class BannerRefreshTask implements Runnable {
    public final VideoListRefreshTask owner;

    public BannerRefreshTask(VideoListRefreshTask videoListRefreshTask) {
        this.owner = videoListRefreshTask;
    }

    @Override
    public void run() {
        if (MyApplication.hiddenFilesVisible) {
            owner.activity.findViewById(R.id.adLayout).setVisibility(View.VISIBLE);
            // A failing banner load is only printed and leaves the ad layout visible.
            try {
                AdManager.showBanner(owner.activity, (LinearLayout) owner.activity.findViewById(R.id.banner_container));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            owner.activity.findViewById(R.id.adLayout).setVisibility(View.GONE);
        }
    }
}
