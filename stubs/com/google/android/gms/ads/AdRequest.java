// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x), which is not served.
// Ads never fill here: every load reports a failure, so ad-gated flows go on as with no ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Runs a load's failure report on the main thread, as the real SDK answers.
     */
    static void reportFailure(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
