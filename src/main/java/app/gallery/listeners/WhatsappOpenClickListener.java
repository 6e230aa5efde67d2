/*
 * Opens WhatsappActivity from the photos screen, putting the shared AdManager interstitial first
 * when MyApplication.hiddenFilesVisible is true and an ad is ready. Unlike the item taps, no click
 * quota is checked here.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.minetia.gallery.Activity.PhotosActivity;
import com.minetia.gallery.Activity.WhatsappActivity;
import com.minetia.gallery.MyApplication;

import app.media.AdManager;

public class WhatsappOpenClickListener implements View.OnClickListener {

    public final PhotosActivity activity;

    public WhatsappOpenClickListener(PhotosActivity photosActivity) {
        this.activity = photosActivity;
    }

    @Override
    public void onClick(View view) {
        // With ads on and an interstitial loaded, the ad is shown and PhotosWhatsappAdListener opens the
        // screen once the ad closes.
        if (MyApplication.hiddenFilesVisible) {
            // The static ad is read once into a local variable, so the null check, the loaded
            // check, and show() all use the same object.
            InterstitialAd interstitialAd = AdManager.interstitial;
            // Without a ready ad, a load is requested and the screen still opens right away, so
            // the tap never waits on the ad.
            if (interstitialAd == null || !interstitialAd.isLoaded()) {
                AdManager.loadInterstitial(this.activity);
                try {
                    this.activity.startActivity(new Intent(this.activity.getApplicationContext(), WhatsappActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                interstitialAd.setAdListener(new PhotosWhatsappAdListener(this));
                interstitialAd.show();
            }
        } else {
            // hiddenFilesVisible is false, so the screen opens directly with no ad.
            try {
                this.activity.startActivity(new Intent(this.activity.getApplicationContext(), WhatsappActivity.class));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
