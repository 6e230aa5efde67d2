// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x), which is not served.
// Ads never fill here: every load reports a failure, so ad-gated flows go on as with no ad.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
