/*
 * Interstitial callbacks placed in front of WhatsappActivity. They are tied to
 * WhatsappOpenClickListener through parent, whose activity loads the next ad and starts the
 * screen.
 */
package app.gallery.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.Activity.WhatsappActivity;
import com.minetia.gallery.MyApplication;

import app.media.AdManager;

/**
 * Interstitial listener for WhatsappOpenClickListener; the screen opens only after the ad is
 * closed.
 */
public class PhotosWhatsappAdListener extends AdListener {

    public final WhatsappOpenClickListener parent;

    public PhotosWhatsappAdListener(WhatsappOpenClickListener whatsappOpenClickListener) {
        this.parent = whatsappOpenClickListener;
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClicked() {
        // A click on the ad clears MyApplication.soundEnabled.
        MyApplication.soundEnabled = false;
    }

    @Override
    public void onAdClosed() {
        // The next interstitial starts loading before the screen changes, so a later tap can show
        // it.
        AdManager.loadInterstitial(parent.activity);
        try {
            // If the start fails, the exception is caught and printed; the next ad load has
            // already been requested.
            parent.activity.startActivity(new Intent(parent.activity.getApplicationContext(), WhatsappActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The failure, load and open events need no action here.
     */
    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}
