/*
 * Ad listener for a banner whose container is a LinearLayout. Most events are only logged under
 * the "Ads" tag. A load failure hides the container, and a click turns off
 * MyApplication.soundEnabled.
 */
package app.media;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.MyApplication;

public final class BannerAdListener extends AdListener {
    public final LinearLayout layout;

    @Override
    public void onAdLeftApplication() {
        Log.i("Ads", "onAdLeftApplication");
    }

    @Override
    public void onAdLoaded() {
        Log.i("Ads", "onAdLoaded");
    }

    @Override
    public void onAdOpened() {
        Log.i("Ads", "onAdOpened");
    }

    public BannerAdListener(LinearLayout linearLayout) {
        this.layout = linearLayout;
    }

    @Override
    public void onAdClosed() {
        Log.i("Ads", "onAdClosed");
    }

    /**
     * Hides the banner container when loading fails, so the container takes no layout space.
     */
    @Override
    public void onAdFailedToLoad(int i) {
        this.layout.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked() {
        // A click clears the app-wide sound flag, and this listener never sets it back.
        MyApplication.soundEnabled = false;
    }
}
