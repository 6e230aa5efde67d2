/*
 * Interstitial listener set just before the ad is shown for an image tap. When the ad closes, it
 * resets MyApplication.slideshowSpeed to 0, requests the next interstitial and opens
 * ImageViewrActivity for the tapped item, with the same extras and request code as
 * ImageItemClickListener. Clicking the ad clears MyApplication.soundEnabled; the other callbacks
 * do nothing.
 */
package app.gallery.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.Activity.ImageViewrActivity;
import com.minetia.gallery.MyApplication;
import app.media.AdManager;

public class ImageViewerAdListener extends AdListener {

    public final ImageItemClickListener clickListener;

    public ImageViewerAdListener(ImageItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAdClosed() {

        // Resetting to 0 lets the next animationStyle taps open the viewer directly before the ad
        // branch is reached again.
        MyApplication.slideshowSpeed = 0;
        AdManager.loadInterstitial(clickListener.adapterListener.activity);
        try {
            Intent intent = new Intent(clickListener.adapterListener.activity.getApplicationContext(), ImageViewrActivity.class);
            intent.putExtra("mediatype", 1);
            intent.putExtra("directoryname", clickListener.adapterListener.activity.directoryName);
            intent.putExtra("listdata", clickListener.adapterListener.activity.folderPath);
            intent.putExtra("imagepath", clickListener.adapterListener.activity.items.get(clickListener.position).path);
            clickListener.adapterListener.activity.startActivityForResult(intent, 121);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToLoad(int i) {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClicked() {
        MyApplication.soundEnabled = false;
    }

    @Override
    public void onAdLoaded() {

    }
}
