// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x), which is not served.
// Ads never fill here: every load reports a failure, so ad-gated flows go on as with no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static final class Settings {
    }

    /**
     * Nothing to set up.
     */
    public static void initialize(Context context, String applicationCode, Settings settings) {
    }
}
