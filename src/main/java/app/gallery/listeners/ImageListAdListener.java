/*
 * Receives ad callbacks for the interstitial shown from PhotoItemClickListener. When the ad
 * closes, it reloads an interstitial and opens ImageListActivity for the album at the owner's
 * position, with the same extras and request code 515 as the direct path.
 */
package app.gallery.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.Activity.ImageListActivity;
import app.media.AdManager;
import com.minetia.gallery.MyApplication;

import java.io.File;

public class ImageListAdListener extends AdListener {
    public final PhotoItemClickListener owner;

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

    public ImageListAdListener(PhotoItemClickListener photoItemClickListener) {
        owner = photoItemClickListener;
    }

    @Override
    public void onAdClicked() {
        // A click on the ad clears MyApplication.soundEnabled.
        MyApplication.soundEnabled = false;
    }

    @Override
    public void onAdClosed() {
        // Resets the click counter that PhotoItemClickListener compares with sortMode.
        MyApplication.transitionType = 0;
        AdManager.loadInterstitial(owner.holder.activity);
        try {
            Intent intent = new Intent(owner.holder.activity.getApplicationContext(), ImageListActivity.class);
            intent.putExtra("mediatype", 1);
            // The position is looked up only now, after the ad; if filteredAlbums has shrunk in
            // the meantime, get throws and the catch below prints it.
            intent.putExtra("directoryname", new File(owner.holder.activity.filteredAlbums.get(owner.position).path).getName());
            intent.putExtra("listdata", owner.holder.activity.filteredAlbums.get(owner.position).path);
            owner.holder.activity.startActivityForResult(intent, 515);
            // The search box is cleared only once the activity has started.
            owner.holder.activity.searchBox.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
