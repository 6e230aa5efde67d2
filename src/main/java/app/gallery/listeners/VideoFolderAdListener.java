/*
 * Interstitial callbacks used by VideoItemOpenListener. After the ad closes, the listener opens
 * VideoListActivity for the folder at the stored position, passing mediatype 1, the folder's name
 * and its path, and then clears the search box.
 */
package app.gallery.listeners;

import android.content.Intent;

import app.media.AdManager;
import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.Activity.VideoListActivity;
import com.minetia.gallery.MyApplication;

import java.io.File;

public class VideoFolderAdListener extends AdListener {
    /**
     * The item listener that showed the ad. Its holder.activity and position identify the folder
     * to open.
     */
    public final VideoItemOpenListener holder;

    public VideoFolderAdListener(final VideoItemOpenListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(final int i) {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
        // A click on the ad clears MyApplication.soundEnabled.
        MyApplication.soundEnabled = false;
    }

    @Override
    public void onAdLeftApplication() {
    }

    /**
     * transitionType drops to 0, so VideoItemOpenListener again opens folders directly until it
     * reaches sortMode. The next interstitial is requested, then the folder at position opens with
     * request code 516.
     */
    @Override
    public void onAdClosed() {
        MyApplication.transitionType = 0;
        AdManager.loadInterstitial(this.holder.holder.activity);
        Intent intent;
        try {
            intent = new Intent(this.holder.holder.activity.getApplicationContext(), VideoListActivity.class);
            intent.putExtra("mediatype", 1);
            // position indexes displayedFolders. If that list has changed since binding, the
            // exception is caught and printed, and nothing opens.
            intent.putExtra("directoryname", new File(this.holder.holder.activity.displayedFolders.get(this.holder.position).path).getName());
            intent.putExtra("listdata", this.holder.holder.activity.displayedFolders.get(this.holder.position).path);
            // The activity is started for a result with request code 516, so the reply comes back
            // to this activity's onActivityResult.
            this.holder.holder.activity.startActivityForResult(intent, 516);
            // The search text is cleared only after the start call returns; if the call throws,
            // the text is kept.
            this.holder.holder.activity.searchEditText.setText("");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
