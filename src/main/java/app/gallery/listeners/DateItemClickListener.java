/*
 * Handles a tap on one item of the date grid. In selection mode it flips that item's selected flag
 * and overlay, then either shows the new count in the title or leaves selection mode when none are
 * left. Otherwise it opens DateViewrActivity with the item's position and path as extras and
 * VIEWER_REQUEST as the request code. While MyApplication.slideshowSpeed is below animationStyle,
 * each direct open raises it by one. Past that point, a loaded interstitial is shown first when
 * photoSyncEnabled and hiddenFilesVisible are both true.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.minetia.gallery.Activity.DateActivity;
import com.minetia.gallery.Activity.DateViewrActivity;
import com.minetia.gallery.MyApplication;

import app.media.AdManager;

public class DateItemClickListener implements View.OnClickListener {

    public final DateActivity activity;
    public final DateActivity.MediaAdapter adapter;
    public final DateActivity.MediaItem item;
    /**
     * Index into activity.mediaItems, taken when the listener was built; it must still point at
     * the same item when the tap arrives.
     */
    public final int position;

    public DateItemClickListener(DateActivity activity, DateActivity.MediaAdapter adapter, DateActivity.MediaItem item, int i) {
        this.activity = activity;
        this.adapter = adapter;
        this.item = item;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Selection is tested before the quota, so taps that only select or unselect never raise
        // slideshowSpeed.
        if (this.adapter.selectionMode) {
            if (this.item.selected) {
                // The tapped view's tag must be the adapter's ViewHolder, or the cast on the next
                // line throws.
                this.activity.mediaItems.get(this.position).selected = false;
                ((DateActivity.MediaAdapter.ViewHolder) view.getTag()).selectedOverlay.setVisibility(View.GONE);
            } else {
                this.activity.mediaItems.get(this.position).selected = true;
                ((DateActivity.MediaAdapter.ViewHolder) view.getTag()).selectedOverlay.setVisibility(View.VISIBLE);
            }
            // The count is rebuilt with a full pass after every toggle; with five items of which
            // two are selected, it ends at 2.
            int selectedCount = 0;
            for (int i = 0; i < this.activity.mediaItems.size(); i++) {
                if (this.activity.mediaItems.get(i).selected) {
                    selectedCount++;
                }
            }
            // Zero means the last selected item was just cleared, so selection mode ends through
            // the activity instead of the title showing "0".
            if (selectedCount == 0) {
                this.activity.setSelectionMode(false);
            } else {
                this.activity.titleText.setText("" + selectedCount);
                this.adapter.notifyDataSetChanged();
            }
        } else if (MyApplication.slideshowSpeed < MyApplication.animationStyle) {
            // Opens without an ad until the click limit is reached
            MyApplication.slideshowSpeed++;
            // Any exception while building or starting the intent, such as a position beyond the
            // list, is printed and the tap ends there.
            try {
                Intent intent = new Intent(this.activity.getApplicationContext(), DateViewrActivity.class);
                intent.putExtra("itemposition", this.position);
                intent.putExtra("imagepath", this.activity.mediaItems.get(this.position).path);
                this.activity.startActivityForResult(intent, DateActivity.VIEWER_REQUEST);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (MyApplication.photoSyncEnabled) {
            // Only the free-click path raises slideshowSpeed, so once it reaches animationStyle
            // every later click comes through here.
            if (MyApplication.hiddenFilesVisible) {
                InterstitialAd interstitialAd = AdManager.interstitial;
                // With no ad, or one not yet loaded, a load is requested and the viewer still
                // opens at once.
                if (interstitialAd == null || !interstitialAd.isLoaded()) {
                    AdManager.loadInterstitial(this.activity);
                    try {
                        Intent intent2 = new Intent(this.activity.getApplicationContext(), DateViewrActivity.class);
                        intent2.putExtra("itemposition", this.position);
                        intent2.putExtra("imagepath", this.activity.mediaItems.get(this.position).path);
                        this.activity.startActivityForResult(intent2, DateActivity.VIEWER_REQUEST);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } else {
                    // Here the viewer is not opened directly; PhotoAdListener is attached before
                    // show() and receives this listener, whose fields carry the activity and
                    // position.
                    interstitialAd.setAdListener(new PhotoAdListener(this));
                    interstitialAd.show();
                }
            } else {
                try {
                    Intent intent3 = new Intent(this.activity.getApplicationContext(), DateViewrActivity.class);
                    intent3.putExtra("itemposition", this.position);
                    intent3.putExtra("imagepath", this.activity.mediaItems.get(this.position).path);
                    this.activity.startActivityForResult(intent3, DateActivity.VIEWER_REQUEST);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        } else {
            // Ads were never set up: the viewer opens with no ad.
            try {
                // Reached when the quota is used up and photoSyncEnabled is false.
                Intent intent4 = new Intent(this.activity.getApplicationContext(), DateViewrActivity.class);
                intent4.putExtra("itemposition", this.position);
                intent4.putExtra("imagepath", this.activity.mediaItems.get(this.position).path);
                this.activity.startActivityForResult(intent4, DateActivity.VIEWER_REQUEST);
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
    }
}
