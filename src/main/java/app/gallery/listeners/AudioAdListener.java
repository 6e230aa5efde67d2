/*
 * Reacts to an interstitial ad closing by resetting the app-wide transition flag, loading the next
 * interstitial and opening the audio list for the album at the owner's position. The owner
 * supplies both the activity and that position. Clicking the ad clears the global sound flag.
 */
package app.gallery.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.Activity.AudioListActivity;
import com.minetia.gallery.MyApplication;
import app.media.AdManager;

import java.io.File;

public class AudioAdListener extends AdListener {
    public final AudioFolderClickListener owner;

    public AudioAdListener(AudioFolderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        MyApplication.transitionType = 0;
        AdManager.loadInterstitial(owner.item.activity);
        // If the album lookup or the launch throws, the error is only printed, and the search box
        // keeps its text because the clearing step is never reached.
        try {
            Intent intent = new Intent(owner.item.activity.getApplicationContext(), AudioListActivity.class);
            intent.putExtra("mediatype", 1);
            intent.putExtra("directoryname", new File(owner.item.activity.albums.get(owner.position).path).getName());
            intent.putExtra("listdata", owner.item.activity.albums.get(owner.position).path);
            owner.item.activity.startActivityForResult(intent, 516);
            owner.item.activity.searchEditText.setText("");
        } catch (Exception e2) {
            e2.printStackTrace();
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
    public void onAdLoaded() {
    }

    @Override
    public void onAdClicked() {
        MyApplication.soundEnabled = false;
    }
}
