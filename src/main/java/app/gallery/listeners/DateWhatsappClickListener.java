/*
 * Click handler on DateActivity that opens WhatsappActivity. When MyApplication.hiddenFilesVisible
 * is set and an interstitial is loaded, the ad is shown first, and DateWhatsappAdListener opens
 * the screen after the ad closes. On every other path the screen opens at once.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;

import app.media.AdManager;
import com.google.android.gms.ads.InterstitialAd;
import com.minetia.gallery.Activity.DateActivity;
import com.minetia.gallery.Activity.WhatsappActivity;
import com.minetia.gallery.MyApplication;

public class DateWhatsappClickListener implements View.OnClickListener {
    public final DateActivity activity;

    public DateWhatsappClickListener(final DateActivity activity) {
        this.activity = activity;
    }

    /**
     * If hiddenFilesVisible is false, or no interstitial is loaded, WhatsappActivity opens at
     * once, and a new ad is requested in the latter case. Otherwise the ad shows and
     * DateWhatsappAdListener opens the activity when it closes.
     */
    @Override
    public void onClick(final View view) {
        if (MyApplication.hiddenFilesVisible) {
            // The static ad is read once into a local, so the null check, the isLoaded check and
            // show all use the same object.
            InterstitialAd interstitial = AdManager.interstitial;
            if (interstitial == null || !interstitial.isLoaded()) {
                // A new load is requested on the not-ready path, so a later click may find an ad
                // ready.
                AdManager.loadInterstitial(this.activity);
                try {
                    this.activity.startActivity(new Intent(this.activity.getApplicationContext(), WhatsappActivity.class));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // The listener is attached before show, so the close callback is in place when the ad
            // appears.
            interstitial.setAdListener(new DateWhatsappAdListener(this));
            interstitial.show();
            return;
        }
        try {
            // This is the same start as above, reached when hiddenFilesVisible is false; no ad is
            // requested on this path.
            this.activity.startActivity(new Intent(this.activity.getApplicationContext(), WhatsappActivity.class));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
