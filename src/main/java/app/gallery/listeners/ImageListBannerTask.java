/*
 * Shows or hides ImageListActivity's banner area: the container is made visible, then filled by
 * AdManager.showBanner when MyApplication.hiddenFilesVisible is true, and hidden again otherwise.
 */
package app.gallery.listeners;

import android.view.View;
import android.widget.LinearLayout;

import app.media.AdManager;
import com.minetia.gallery.MyApplication;

public class ImageListBannerTask implements Runnable {
    public final ImageListBannerScheduler owner;

    public ImageListBannerTask(ImageListBannerScheduler imageListBannerScheduler) {
        owner = imageListBannerScheduler;
    }

    @Override
    public void run() {
        owner.activity.findViewById(2131362084).setVisibility(View.VISIBLE);
        if (MyApplication.hiddenFilesVisible) {
            // The cast requires the view with this ID to be a LinearLayout.
            AdManager.showBanner(owner.activity, (LinearLayout) owner.activity.findViewById(2131362216));
        } else {
            owner.activity.findViewById(2131362084).setVisibility(View.GONE);
        }
    }
}
