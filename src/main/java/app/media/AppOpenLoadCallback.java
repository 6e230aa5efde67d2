/*
 * Receives the result of an app-open ad load for one AppOpenManager. A loaded ad is handed to the
 * manager through AppOpenManager.setAd. Both failure callbacks are empty, so on failure nothing is
 * stored and no new load is started.
 */
package app.media;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.minetia.gallery.Extera.AppOpenManager;

public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }

    @Override
    public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
        AppOpenManager.setAd(this.manager, appOpenAd);
    }

    @Override
    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
    }

    @Override
    public void onAppOpenAdFailedToLoad(int i) {
    }
}
