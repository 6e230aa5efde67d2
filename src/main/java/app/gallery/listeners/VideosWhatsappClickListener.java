/*
 * Opens WhatsappActivity from VideosActivity. When MyApplication.hiddenFilesVisible is true and
 * AdManager holds a loaded interstitial, the ad is shown first, with VideosWhatsappAdListener as
 * its listener.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import app.media.AdManager;
import com.minetia.gallery.Activity.VideosActivity;
import com.minetia.gallery.Activity.WhatsappActivity;
import com.minetia.gallery.MyApplication;

public class VideosWhatsappClickListener implements View.OnClickListener {
    public final VideosActivity activity;

    public VideosWhatsappClickListener(VideosActivity videosActivity) {
        activity = videosActivity;
    }

    @Override
    public void onClick(View view) {
        if (MyApplication.hiddenFilesVisible) {
            InterstitialAd interstitial = AdManager.interstitial;
            // The null check covers an interstitial that has not been created yet; isLoaded is
            // false while a request is still pending.
            if (interstitial != null && interstitial.isLoaded()) {
                // Setting the listener replaces any earlier one on the shared interstitial, so
                // only this click's listener receives the callbacks.
                interstitial.setAdListener(new VideosWhatsappAdListener(this));
                interstitial.show();
                return;
            }
            // No ad was ready: a load is started for later clicks, and the activity opens without
            // waiting.
            AdManager.loadInterstitial(activity);
            try {
                activity.startActivity(new Intent(activity.getApplicationContext(), WhatsappActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // With hiddenFilesVisible false, no ad is tried or loaded.
                activity.startActivity(new Intent(activity.getApplicationContext(), WhatsappActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
