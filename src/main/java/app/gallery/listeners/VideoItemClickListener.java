/*
 * Handles a tap on one video in a folder list. In selection mode it flips that video's selected
 * flag and check overlay, then sets the title and select icon from the count, leaving selection
 * mode when nothing is selected. Otherwise it opens VideoViewrActivity for the video with request
 * code 122. MyApplication.slideshowSpeed rises by one per direct open until it reaches
 * animationStyle. After that, an interstitial is shown first if photoSyncEnabled and
 * hiddenFilesVisible are both true and an ad is loaded.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;
import com.minetia.gallery.Activity.VideoListActivity;
import com.minetia.gallery.Activity.VideoViewrActivity;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import java.io.File;

import app.media.AdManager;

public class VideoItemClickListener implements View.OnClickListener {

    /**
     * The adapter supplies the selectionMode flag and, through its activity field, the video list
     * and views this listener updates.
     */
    public final VideoListActivity.VideoAdapter holder;
    public final int position;
    /**
     * This row's check overlay, toggled directly so the row changes without redrawing the whole
     * list.
     */
    public final ImageView imageView;

    public VideoItemClickListener(VideoListActivity.VideoAdapter videoViewHolder, int i, ImageView imageView2) {
        this.holder = videoViewHolder;
        this.position = i;
        this.imageView = imageView2;
    }

    @Override
    public void onClick(View view) {
        // Selection is tested first, so taps made while selecting never count toward the quota.
        if (holder.selectionMode) {
            if (holder.activity.videoItems.get(position).selected) {
                holder.activity.videoItems.get(position).selected = false;
                imageView.setVisibility(View.GONE);
            } else {
                holder.activity.videoItems.get(position).selected = true;
                imageView.setVisibility(View.VISIBLE);
            }
            // countSelected comes from the activity; the branches below cover none, all, and some
            // selected.
            int selectedCount = holder.activity.countSelected();
            // With none left, both the adapter flag and the activity leave selection mode, the
            // title returns to the folder path's last segment (for /x/Movies, "Movies"), and the
            // list redraws.
            if (selectedCount == 0) {
                holder.selectionMode = false;
                holder.activity.setSelectionMode(false);
                File file = new File(holder.activity.folderPath);
                holder.activity.textTitle.setText(file.getName());
                holder.notifyDataSetChanged();
            } else if (selectedCount == holder.activity.videoItems.size()) {
                holder.activity.textTitle.setText("" + selectedCount);
                holder.activity.selectIcon.setImageResource(R.drawable.ic_yes);
            } else {
                holder.activity.textTitle.setText("" + selectedCount);
                holder.activity.selectIcon.setImageResource(R.drawable.ic_clear);
            }
        } else if (MyApplication.slideshowSpeed < MyApplication.animationStyle) {
            // Opens without an ad until the click limit is reached
            MyApplication.slideshowSpeed++;
            // Exceptions from building or starting the intent, such as a position past the list,
            // are printed and the tap ends there.
            try {
                Intent intent = new Intent(holder.activity.getApplicationContext(), VideoViewrActivity.class);
                // All four launch paths send the same extras: mediatype 1, the folder name, the
                // folder path as listdata, and the tapped video's path; the result returns under
                // request code 122.
                intent.putExtra("mediatype", 1);
                intent.putExtra("directoryname", holder.activity.folderName);
                intent.putExtra("listdata", holder.activity.folderPath);
                intent.putExtra("imagepath", holder.activity.videoItems.get(position).path);
                holder.activity.startActivityForResult(intent, 122);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (MyApplication.photoSyncEnabled) {
            if (MyApplication.hiddenFilesVisible) {
                InterstitialAd interstitialAd = AdManager.interstitial;
                // No ad, or one still loading: a load is requested and the viewer opens at once
                // without waiting.
                if (interstitialAd == null || !interstitialAd.isLoaded()) {
                    AdManager.loadInterstitial(holder.activity);
                    try {
                        Intent intent2 = new Intent(holder.activity.getApplicationContext(), VideoViewrActivity.class);
                        intent2.putExtra("mediatype", 1);
                        intent2.putExtra("directoryname", holder.activity.folderName);
                        intent2.putExtra("listdata", holder.activity.folderPath);
                        intent2.putExtra("imagepath", holder.activity.videoItems.get(position).path);
                        holder.activity.startActivityForResult(intent2, 122);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } else {
                    // The viewer is not opened here; VideoAdListener receives this listener, whose
                    // fields hold the adapter and position, and is attached before show().
                    interstitialAd.setAdListener(new VideoAdListener(this));
                    interstitialAd.show();
                }
            } else {
                // photoSyncEnabled is true but hiddenFilesVisible is false, so the viewer opens
                // directly.
                try {
                    Intent intent3 = new Intent(holder.activity.getApplicationContext(), VideoViewrActivity.class);
                    intent3.putExtra("mediatype", 1);
                    intent3.putExtra("directoryname", holder.activity.folderName);
                    intent3.putExtra("listdata", holder.activity.folderPath);
                    intent3.putExtra("imagepath", holder.activity.videoItems.get(position).path);
                    holder.activity.startActivityForResult(intent3, 122);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        } else {
            // Reached when the quota is used up and photoSyncEnabled is false; the viewer opens
            // with no ad check.
            try {
                Intent intent4 = new Intent(holder.activity.getApplicationContext(), VideoViewrActivity.class);
                intent4.putExtra("mediatype", 1);
                intent4.putExtra("directoryname", holder.activity.folderName);
                intent4.putExtra("listdata", holder.activity.folderPath);
                intent4.putExtra("imagepath", holder.activity.videoItems.get(position).path);
                holder.activity.startActivityForResult(intent4, 122);
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
    }
}
