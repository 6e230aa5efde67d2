/*
 * Ad listener tied to a VideoItemClickListener, whose own holder supplies the video list activity.
 * When the interstitial closes, it resets slideshowSpeed, requests the next interstitial and opens
 * VideoViewrActivity for the tapped video along with its folder data. Clicking the ad clears
 * soundEnabled, and the other callbacks are empty.
 */
package app.gallery.listeners;

import android.content.Intent;

import app.media.AdManager;

import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.Activity.VideoViewrActivity;
import com.minetia.gallery.MyApplication;

public class VideoAdListener extends AdListener {
    public final VideoItemClickListener holder;

    public VideoAdListener(VideoItemClickListener videoItemClickListener) {
        this.holder = videoItemClickListener;
    }

    @Override
    public void onAdClicked() {
        MyApplication.soundEnabled = false;
    }

    @Override
    public void onAdClosed() {
        MyApplication.slideshowSpeed = 0;
        AdManager.loadInterstitial(this.holder.holder.activity);
        try {
            Intent intent = new Intent(this.holder.holder.activity.getApplicationContext(), VideoViewrActivity.class);
            // mediatype 1 is sent together with the folder name, the folder path and the tapped
            // video's path.
            intent.putExtra("mediatype", 1);
            intent.putExtra("directoryname", this.holder.holder.activity.folderName);
            intent.putExtra("listdata", this.holder.holder.activity.folderPath);
            // An index past the end of videoItems throws inside the try; the exception is printed
            // and no viewer opens.
            intent.putExtra("imagepath", this.holder.holder.activity.videoItems.get(this.holder.position).path);
            // The viewer's result returns to the same activity under request code 122.
            this.holder.holder.activity.startActivityForResult(intent, 122);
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
