/*
 * When a native ad arrives, stores it in AdManager.nativeAd, inflates the ad_native_baseline
 * layout and fills it through AdManager.populateNativeAd. The filled view then becomes the only
 * child of the container layout. If any of these steps throws, the activity's adView10_temp view
 * and the container are hidden instead.
 */
package app.media;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.minetia.gallery.R;

public final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Activity activity;
    public final LinearLayout layout;

    public NativeAdLoadedListener(Activity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The ad is stored before inflation, so it stays in AdManager even if building its view
        // fails.
        AdManager.nativeAd = unifiedNativeAd;
        try {
            UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ad_native_baseline, null);
            unifiedNativeAdView.isHardwareAccelerated();
            AdManager.populateNativeAd(AdManager.nativeAd, unifiedNativeAdView);
            // Old children are removed first, so a newer ad replaces the previous one instead of
            // stacking below it.
            this.layout.removeAllViews();
            this.layout.addView(unifiedNativeAdView);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.findViewById(R.id.adView10_temp).setVisibility(View.GONE);
            this.layout.setVisibility(View.GONE);
        }
    }
}
