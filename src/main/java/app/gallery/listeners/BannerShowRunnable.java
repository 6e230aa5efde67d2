/*
 * Runs on the UI thread for VideoListRunnable. When MyApplication.hiddenFilesVisible is set, it
 * loads a banner through AdManager into banner_view; otherwise it hides the container.
 */
package app.gallery.listeners;

import android.view.View;
import android.widget.LinearLayout;

import app.media.AdManager;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

public class BannerShowRunnable implements Runnable {

	public final VideoListRunnable owner;

	public BannerShowRunnable(VideoListRunnable runnable) {
		owner = runnable;
	}

	@Override
	public void run() {
		// The container is shown first, so the else branch is the only place it gets hidden again.
		owner.activity.findViewById(R.id.bannerContainer).setVisibility(View.VISIBLE);
		if(MyApplication.hiddenFilesVisible) {
			AdManager.showBanner(owner.activity, (LinearLayout) owner.activity.findViewById(R.id.banner_view));	
		}else {
			owner.activity.findViewById(R.id.bannerContainer).setVisibility(View.GONE);	
		}
			}
}
