/*
 * Ad listener tied to a DateItemClickListener. When the interstitial closes, it resets gridStyle,
 * requests the next interstitial and opens DateViewrActivity for the tapped item, so the viewer
 * follows the ad. Clicking the ad clears soundEnabled, and the other callbacks do nothing.
 */
package app.gallery.listeners;

import android.content.Intent;

import app.media.AdManager;

import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.Activity.DateActivity;
import com.minetia.gallery.Activity.DateViewrActivity;
import com.minetia.gallery.MyApplication;

public class PhotoAdListener extends AdListener {
    public final DateItemClickListener holder;

    public PhotoAdListener(DateItemClickListener dateItemClickListener) {
        this.holder = dateItemClickListener;
    }

    @Override
    public void onAdClicked() {
        MyApplication.soundEnabled = false;
    }

    @Override
    public void onAdClosed() {
        MyApplication.gridStyle = 0;
        AdManager.loadInterstitial(this.holder.activity);
        try {
            Intent intent = new Intent(this.holder.activity.getApplicationContext(), DateViewrActivity.class);
            intent.putExtra("itemposition", this.holder.position);
            // holder.position must still index mediaItems; an out-of-range index throws, the
            // exception is printed and the viewer does not open.
            intent.putExtra("imagepath", this.holder.activity.mediaItems.get(this.holder.position).path);
            // The viewer's result comes back to DateActivity under VIEWER_REQUEST.
            this.holder.activity.startActivityForResult(intent, DateActivity.VIEWER_REQUEST);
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
