package app.gallery.listeners;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.minetia.gallery.Activity.DateActivity;
import com.minetia.gallery.Activity.DateViewrActivity;
import com.minetia.gallery.MyApplication;

import app.media.AdManager;

/**
 * Click handler for one item in the date grid. In selection mode it toggles the item; otherwise it
 * opens DateViewrActivity, with an interstitial once the free clicks are used up.
 */
public class DateItemClickListener implements View.OnClickListener {

    public final DateActivity.MediaAdapter adapter;
    public final DateActivity.MediaItem holder;
    public final int position;

    public DateItemClickListener(DateActivity.MediaAdapter adapter, DateActivity.MediaItem item, int i) {
        this.adapter = adapter;
        this.holder = item;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.selectionMode) {
            if (this.holder.selected) {
                this.adapter.activity.mediaItems.get(this.position).selected = false;
                this.adapter.holder.overlay.setVisibility(View.GONE);
            } else {
                this.adapter.activity.mediaItems.get(this.position).selected = true;
                this.adapter.holder.overlay.setVisibility(View.VISIBLE);
            }
            // The count is redone over the whole list on every click, so it stays right however
            // the selection changed before.
            int selectedCount = 0;
            for (int i = 0; i < this.adapter.activity.mediaItems.size(); i++) {
                if (this.adapter.activity.mediaItems.get(i).selected) {
                    selectedCount++;
                }
            }
            // Removing the last selection leaves selection mode. Otherwise the title shows the
            // count, e.g. "3", and the grid redraws.
            if (selectedCount == 0) {
                this.adapter.activity.setSelectionMode(false);
            } else {
                this.adapter.activity.titleText.setText("" + selectedCount);
                this.adapter.notifyDataSetChanged();
            }
        } else if (MyApplication.photoClickCount < MyApplication.photoClickLimit) {
            // Opens without an ad until the click limit is reached
            MyApplication.photoClickCount++;
            try {
                Intent intent = new Intent(this.adapter.activity.getApplicationContext(), DateViewrActivity.class);
                intent.putExtra("itemposition", this.position);
                intent.putExtra("imagepath", this.adapter.activity.mediaItems.get(this.position).path);
                // The result comes back to the activity's onActivityResult under request code 17.
                this.adapter.activity.startActivityForResult(intent, 17);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (MyApplication.adsInitialized) {
            // Only the free-click path raises photoClickCount, so once it reaches photoClickLimit
            // every later click comes through here.
            if (MyApplication.showAds) {
                DateActivity dateActivity = this.adapter.activity;
                InterstitialAd interstitialAd = AdManager.interstitialAd;
                // No ad is ready, so one is requested for a later click and the viewer opens now,
                // so this tap still works.
                if (interstitialAd == null || !interstitialAd.isLoaded()) {
                    AdManager.loadInterstitial(dateActivity);
                    try {
                        Intent intent2 = new Intent(this.adapter.activity.getApplicationContext(), DateViewrActivity.class);
                        intent2.putExtra("itemposition", this.position);
                        intent2.putExtra("imagepath", this.adapter.activity.mediaItems.get(this.position).path);
                        this.adapter.activity.startActivityForResult(intent2, 17);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } else {
                    // This branch opens nothing itself; anything that follows the click is left to
                    // PhotoAdListener.
                    interstitialAd.setAdListener(new PhotoAdListener(this));
                    interstitialAd.show();
                }
            } else {
                try {
                    Intent intent3 = new Intent(this.adapter.activity.getApplicationContext(), DateViewrActivity.class);
                    intent3.putExtra("itemposition", this.position);
                    intent3.putExtra("imagepath", this.adapter.activity.mediaItems.get(this.position).path);
                    this.adapter.activity.startActivityForResult(intent3, 17);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
    }
}
