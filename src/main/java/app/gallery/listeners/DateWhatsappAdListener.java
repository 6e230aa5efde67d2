/*
 * Ad callbacks for the interstitial shown from DateActivity. Only the click and close events do
 * anything; all the others are empty.
 */
package app.gallery.listeners;

import android.content.Intent;

import app.media.AdManager;
import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.Activity.WhatsappActivity;
import com.minetia.gallery.MyApplication;

/**
 * Interstitial listener set by DateWhatsappClickListener. The ad only delays navigation:
 * WhatsappActivity opens once the ad closes.
 */
public class DateWhatsappAdListener extends AdListener {
    /**
     * The click listener that showed the ad, which gives access to the DateActivity that starts
     * the next screen.
     */
    public final DateWhatsappClickListener owner;

    public DateWhatsappAdListener(final DateWhatsappClickListener owner) {
        this.owner = owner;
    }

    /**
     * The load, failure, open and left-application events need no action here.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(final int i) {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
        // A click on the ad clears MyApplication.soundEnabled.
        MyApplication.soundEnabled = false;
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
        // The next interstitial is requested before leaving, so one may be ready for the next tap.
        AdManager.loadInterstitial(this.owner.activity);
        try {
            // If the start fails, the exception is caught and printed inside the ad callback. The
            // next ad load has already been requested by then.
            this.owner.activity.startActivity(new Intent(this.owner.activity.getApplicationContext(), WhatsappActivity.class));
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
