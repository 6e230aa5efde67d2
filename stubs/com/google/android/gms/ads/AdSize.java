// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x), which is not served.
// Ads never fill here: every load reports a failure, so ad-gated flows go on as with no ad.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
