// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x), which is not served.
// Ads never fill here: every load reports a failure, so ad-gated flows go on as with no ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never fills: the listener set at report time hears onAdFailedToLoad(ERROR_CODE_NO_FILL).
     */
    public void loadAd(AdRequest request) {
        // No request is sent, unlike the SDK, which fetches an ad for the unit ID set above.
        AdRequest.reportFailure(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Nothing is loaded, so nothing is shown.
     */
    public void show() {
    }
}
