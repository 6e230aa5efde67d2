// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x), which is not served.
// Ads never fill here: every load reports a failure, so ad-gated flows go on as with no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An empty banner view.
 */
public final class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Size and unit ID are dropped here; the SDK keeps them, and its loadAd needs both set.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never fills: the listener hears onAdFailedToLoad(ERROR_CODE_NO_FILL).
     */
    public void loadAd(AdRequest request) {
        AdRequest.reportFailure(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
