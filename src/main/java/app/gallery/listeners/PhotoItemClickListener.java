/*
 * Opens ImageListActivity for the tapped album in PhotosActivity's filteredAlbums, sometimes after
 * an interstitial. MyApplication.transitionType counts direct opens against
 * MyApplication.sortMode. Once that count is reached and photoSyncEnabled and hiddenFilesVisible
 * are both set, a loaded interstitial is shown, and ImageListAdListener finishes the open and
 * resets the count. Every other branch builds the same intent: mediatype 1, the folder's last path
 * segment as directoryname, the full path as listdata, request code 515.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.minetia.gallery.Activity.ImageListActivity;
import com.minetia.gallery.Activity.PhotosActivity;
import app.media.AdManager;
import com.minetia.gallery.MyApplication;

import java.io.File;

public class PhotoItemClickListener implements View.OnClickListener {
    public final PhotosActivity.AlbumAdapter holder;
    public final int position;

    public PhotoItemClickListener(PhotosActivity.AlbumAdapter albumAdapter, int position) {
        holder = albumAdapter;
        this.position = position;
    }

    // Opens the folder directly until the click counter reaches its threshold, then tries an interstitial first.
    @Override
    public void onClick(View view) {
        // Taps do nothing while the adapter is in delete mode.
        if (!holder.deleteMode) {
            // Holds the failure from whichever branch ran; each successful branch returns, so
            // reaching the final printStackTrace means an exception occurred.
            Exception e;
            // Each direct open raises the counter by one. Example: with sortMode 3 and a
            // start of 0, taps one to three open directly and the fourth reaches the ad branch.
            if (MyApplication.transitionType < MyApplication.sortMode) {
                MyApplication.transitionType = MyApplication.transitionType + 1;
                try {
                    Intent intent = new Intent(holder.activity.getApplicationContext(), ImageListActivity.class);
                    intent.putExtra("mediatype", 1);
                    // Example: the path /storage/emulated/0/DCIM/Camera gives directoryname
                    // Camera, while listdata keeps the full path.
                    intent.putExtra("directoryname", new File(holder.activity.filteredAlbums.get(position).path).getName());
                    intent.putExtra("listdata", holder.activity.filteredAlbums.get(position).path);
                    holder.activity.startActivityForResult(intent, 515);
                    // Clearing comes after the start call, so it is skipped if that call throws.
                    holder.activity.searchBox.setText("");
                    return;
                } catch (Exception e2) {
                    e = e2;
                }
            } else if (MyApplication.photoSyncEnabled) {
                if (MyApplication.hiddenFilesVisible) {
                    PhotosActivity photosActivity = holder.activity;
                    InterstitialAd interstitial = AdManager.interstitial;
                    if (interstitial != null && interstitial.isLoaded()) {
                        interstitial.setAdListener(new ImageListAdListener(this));
                        interstitial.show();
                        return;
                    }
                    // With no loaded ad, the tap is not blocked: a load is started for later taps
                    // and the folder opens at once.
                    AdManager.loadInterstitial(holder.activity);
                    try {
                        Intent intent = new Intent(holder.activity.getApplicationContext(), ImageListActivity.class);
                        intent.putExtra("mediatype", 1);
                        intent.putExtra("directoryname", new File(holder.activity.filteredAlbums.get(position).path).getName());
                        intent.putExtra("listdata", holder.activity.filteredAlbums.get(position).path);
                        holder.activity.startActivityForResult(intent, 515);
                        holder.activity.searchBox.setText("");
                        return;
                    } catch (Exception e22) {
                        e = e22;
                    }
                } else {
                    // With hiddenFilesVisible false, the folder opens directly with no ad.
                    try {
                        Intent intent = new Intent(holder.activity.getApplicationContext(), ImageListActivity.class);
                        intent.putExtra("mediatype", 1);
                        intent.putExtra("directoryname", new File(holder.activity.filteredAlbums.get(position).path).getName());
                        intent.putExtra("listdata", holder.activity.filteredAlbums.get(position).path);
                        holder.activity.startActivityForResult(intent, 515);
                        holder.activity.searchBox.setText("");
                        return;
                    } catch (Exception e222) {
                        e = e222;
                    }
                }
            } else {
                // With photoSyncEnabled false, the folder opens directly, with no ad and no
                // counting.
                try {
                    Intent intent = new Intent(holder.activity.getApplicationContext(), ImageListActivity.class);
                    intent.putExtra("mediatype", 1);
                    intent.putExtra("directoryname", new File(holder.activity.filteredAlbums.get(position).path).getName());
                    intent.putExtra("listdata", holder.activity.filteredAlbums.get(position).path);
                    holder.activity.startActivityForResult(intent, 515);
                    holder.activity.searchBox.setText("");
                    return;
                } catch (Exception e2222) {
                    e = e2222;
                }
            }
            // Failures, such as a position past the end of filteredAlbums, are printed rather than
            // thrown, so the tap simply does nothing.
            e.printStackTrace();
        }
    }
}
