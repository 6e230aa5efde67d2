/*
 * Tracks whether an app-open ad is on screen by setting AppOpenManager.adShowing and
 * MyApplication.appOpenAdShowing when the ad appears and clearing both when it is dismissed. On
 * dismissal it also passes null to AppOpenManager.setAd for its manager and asks the manager to
 * load the next ad. A failure to show changes nothing.
 */
package app.media;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.minetia.gallery.Extera.AppOpenManager;
import com.minetia.gallery.MyApplication;

public class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenFullScreenCallback(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        try {
            MyApplication.appOpenAdShowing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppOpenManager.setAd(this.manager, null);
        AppOpenManager.adShowing = false;
        this.manager.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.adShowing = true;
        try {
            MyApplication.appOpenAdShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
