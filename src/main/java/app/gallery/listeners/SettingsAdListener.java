/*
 * Reacts to interstitial ad events on the settings screen. Clicking the ad clears the shared
 * soundEnabled flag. Closing it requests the next interstitial and then opens the vault screen.
 * Load, failure, open and leave-app events do nothing here.
 */
package app.gallery.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.Activity.SettingsActivity;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.Vault.Vault_Activity;

import app.media.AdManager;

public class SettingsAdListener extends AdListener {
    public final SettingsActivity activity;

    public SettingsAdListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        MyApplication.soundEnabled = false;
    }

    @Override
    public void onAdClosed() {
        // A new interstitial is requested before the vault opens. A failed start is printed and
        // ignored.
        AdManager.loadInterstitial(activity);
        try {
            activity.startActivity(new Intent(activity.getApplicationContext(),
                    Vault_Activity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
}
