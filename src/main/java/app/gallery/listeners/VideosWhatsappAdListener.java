/*
 * Built around a VideosWhatsappClickListener, whose activity it uses both to request the next
 * interstitial and to start WhatsappActivity.
 */
package app.gallery.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import app.media.AdManager;
import com.minetia.gallery.Activity.WhatsappActivity;
import com.minetia.gallery.MyApplication;

/**
 * Handles the interstitial shown before WhatsappActivity opens from the videos screen; only click
 * and close act.
 */
public class VideosWhatsappAdListener extends AdListener {
    public final VideosWhatsappClickListener owner;

    /**
     * Load failure, leaving the app, load and open need no action.
     */
    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    public VideosWhatsappAdListener(VideosWhatsappClickListener videosWhatsappClickListener) {
        owner = videosWhatsappClickListener;
    }

    @Override
    public void onAdClicked() {
        // Clearing MyApplication.soundEnabled is the only effect of a click.
        MyApplication.soundEnabled = false;
    }

    @Override
    public void onAdClosed() {
        // Queues the next interstitial load, then continues to the screen the ad interrupted.
        AdManager.loadInterstitial(owner.activity);
        try {
            // A failing start is only logged, so closing the ad does not crash the screen.
            owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), WhatsappActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
