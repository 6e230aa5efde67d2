/*
 * Opens the video folder at position in the adapter's displayed list as VideoListActivity with
 * request code 516. It passes mediatype 1, the folder name and its full path, then clears the
 * search box. Taps made while the adapter is searching do nothing. Once the count of direct opens
 * reaches sortMode and both photoSyncEnabled and hiddenFilesVisible are set, a loaded interstitial
 * is shown first and the open is left to its listener.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;

import app.media.AdManager;
import com.google.android.gms.ads.InterstitialAd;
import com.minetia.gallery.Activity.VideoListActivity;
import com.minetia.gallery.Activity.VideosActivity;
import com.minetia.gallery.MyApplication;

import java.io.File;

public class VideoItemOpenListener implements View.OnClickListener {
    public final VideosActivity.VideosAdapter holder;
    /**
     * Index into activity.displayedFolders, captured when the listener is made. It is read at
     * click time, so the list must still hold that entry.
     */
    public final int position;

    public VideoItemOpenListener(VideosActivity.VideosAdapter holder, final int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        if (!this.holder.searching) {
            // transitionType counts direct opens. While it is below sortMode, each tap opens
            // directly and adds one; with sortMode 3, the first three taps open directly. Only
            // VideoFolderAdListener resets it to 0.
            if (MyApplication.transitionType < MyApplication.sortMode) {
                MyApplication.transitionType++;
                try {
                    Intent intent = new Intent(this.holder.activity.getApplicationContext(), VideoListActivity.class);
                    // The directoryname extra is the last segment of the folder path, and listdata
                    // is the whole path.
                    intent.putExtra("mediatype", 1);
                    intent.putExtra("directoryname", new File(this.holder.activity.displayedFolders.get(this.position).path).getName());
                    intent.putExtra("listdata", this.holder.activity.displayedFolders.get(this.position).path);
                    this.holder.activity.startActivityForResult(intent, 516);
                    // The search text is cleared only after the launch returns. If building or
                    // starting the intent throws, the error is printed and the search text stays.
                    this.holder.activity.searchEditText.setText("");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else if (MyApplication.photoSyncEnabled) {
                if (MyApplication.hiddenFilesVisible) {
                    InterstitialAd interstitial = AdManager.interstitial;
                    // With no ad ready, a new load is requested for a later tap and the folder
                    // opens now, so a missing ad never blocks the open.
                    if (interstitial == null || !interstitial.isLoaded()) {
                        AdManager.loadInterstitial(this.holder.activity);
                        try {
                            Intent intent = new Intent(this.holder.activity.getApplicationContext(), VideoListActivity.class);
                            intent.putExtra("mediatype", 1);
                            intent.putExtra("directoryname", new File(this.holder.activity.displayedFolders.get(this.position).path).getName());
                            intent.putExtra("listdata", this.holder.activity.displayedFolders.get(this.position).path);
                            this.holder.activity.startActivityForResult(intent, 516);
                            this.holder.activity.searchEditText.setText("");
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    }
                    // VideoFolderAdListener opens the folder only after the ad closes, and then resets
                    // transitionType.
                    interstitial.setAdListener(new VideoFolderAdListener(this));
                    interstitial.show();
                    return;
                }
                // Here hiddenFilesVisible is false, so the folder opens at once and the counter is
                // not changed.
                try {
                    Intent intent = new Intent(this.holder.activity.getApplicationContext(), VideoListActivity.class);
                    intent.putExtra("mediatype", 1);
                    intent.putExtra("directoryname", new File(this.holder.activity.displayedFolders.get(this.position).path).getName());
                    intent.putExtra("listdata", this.holder.activity.displayedFolders.get(this.position).path);
                    this.holder.activity.startActivityForResult(intent, 516);
                    this.holder.activity.searchEditText.setText("");
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            } else {
                // Here photoSyncEnabled is false, so the folder opens directly without any ad and
                // without touching the counter.
                try {
                    Intent intent = new Intent(this.holder.activity.getApplicationContext(), VideoListActivity.class);
                    intent.putExtra("mediatype", 1);
                    intent.putExtra("directoryname", new File(this.holder.activity.displayedFolders.get(this.position).path).getName());
                    intent.putExtra("listdata", this.holder.activity.displayedFolders.get(this.position).path);
                    this.holder.activity.startActivityForResult(intent, 516);
                    this.holder.activity.searchEditText.setText("");
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
            }
        } else {
            // While searching, taps are ignored.
            return;
        }
    }
}
