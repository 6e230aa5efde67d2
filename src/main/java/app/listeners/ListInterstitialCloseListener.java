/*
 * Runs after the list's interstitial closes. It resets MyApplication.columnMode, requests the next
 * interstitial and opens ViewImageAllActivity with the activity's wallpaperUrls and the position
 * saved in the originating click listener. Clicking the ad clears soundEnabled, and the other
 * callbacks do nothing.
 */
package app.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.Online.Activity.ViewImageAllActivity;

import app.media.AdManager;

public class ListInterstitialCloseListener extends AdListener {
    public final CategoriesListItemClickListener clickListener;

    public ListInterstitialCloseListener(CategoriesListItemClickListener category_list_item) {
        super();
        this.clickListener = category_list_item;
    }

    @Override
    public void onAdClicked() {
        MyApplication.soundEnabled = false;
    }

    @Override
    public void onAdClosed() {
        // Resetting to 0 means that, with thumbnailSize N, N clicks open the viewer directly
        // before the ad branch is reached again; for N 3 that is three.
        MyApplication.columnMode = 0;
        AdManager.loadInterstitial(this.clickListener.adapter.activity);
        try {
            this.clickListener.adapter.activity.startActivity(new Intent(this.clickListener.adapter.activity.getApplicationContext(), ViewImageAllActivity.class).putExtra("wallpaperlist", this.clickListener.adapter.activity.wallpaperUrls).putExtra("position", this.clickListener.position));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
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
