/*
 * Static helpers over shared state: loadInterstitial replaces the one interstitial field on every
 * call, so a listener set on the previous object stays with that object, while each showBanner
 * call builds a new banner view.
 */
package app.media;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.minetia.gallery.MyApplication;

/**
 * The app's ads: one shared interstitial (unit interstitialAdUnitId), banners (unit bannerAdUnitId) and the
 * native ad (unit nativeAdUnitId). Callers set their own AdListener on interstitial and show it only
 * when isLoaded().
 */
public class AdManager {
    /**
     * Null until loadInterstitial first runs.
     */
    public static InterstitialAd interstitial;
    public static UnifiedNativeAd nativeAd;
    public static boolean loading = false;

    /**
     * Requests a fresh interstitial.
     */
    public static void loadInterstitial(Activity activity) {
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(MyApplication.interstitialAdUnitId);
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Puts a banner into the container; BannerAdListener hides the container when none loads.
     */
    public static void showBanner(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(MyApplication.bannerAdUnitId);
        // The listener is attached before loadAd so even an early failure reaches it.
        adView.setAdListener(new BannerAdListener(layout));
        // Clearing first keeps repeated calls from stacking banners in one layout.
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Only registers the ad with the view; no asset views are filled here.
     */
    public static void populateNativeAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        adView.setNativeAd(ad);
    }
}
