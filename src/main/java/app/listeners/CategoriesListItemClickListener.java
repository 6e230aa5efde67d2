/*
 * Opens ViewImageAllActivity at the clicked list position, sometimes after an interstitial ad.
 * MyApplication.columnMode works as a counter: while it is below thumbnailSize, each click raises
 * it and opens the viewer directly. At the limit, when thumbnailCacheEnabled and
 * hiddenFilesVisible are both true, a loaded interstitial is shown with
 * ListInterstitialCloseListener, which opens the viewer and resets the counter to 0 when the ad
 * closes. In every other case the viewer opens immediately.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.Online.Activity.CategoriesListActivity;
import com.minetia.gallery.Online.Activity.ViewImageAllActivity;

import app.media.AdManager;

public class CategoriesListItemClickListener implements View.OnClickListener {
    public final CategoriesListActivity.CategoryListAdapter adapter;
    public final int position;

    public CategoriesListItemClickListener(CategoriesListActivity.CategoryListAdapter category_list_adapter, int position) {
        this.adapter = category_list_adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Example: with thumbnailSize 3 and the counter reset to 0, three clicks raise it to 1, 2
        // and 3 and each opens the viewer directly; the fourth click reaches the ad branches.
        if(MyApplication.columnMode < MyApplication.thumbnailSize) {
            ++MyApplication.columnMode;
            try {
                Intent intent = new Intent(this.adapter.activity.getApplicationContext(), ViewImageAllActivity.class);
                intent.putExtra("wallpaperlist", this.adapter.activity.wallpaperUrls);
                intent.putExtra("position", this.position);
                this.adapter.activity.startActivity(intent);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        else if(MyApplication.thumbnailCacheEnabled) {
            if(MyApplication.hiddenFilesVisible) {
                InterstitialAd interstitial = AdManager.interstitial;
                // With no ad ready, a load is requested and the viewer opens anyway. The counter
                // stays at its limit, so the next click checks for an ad again.
                if(interstitial != null && interstitial.isLoaded()) {
                    interstitial.setAdListener(new ListInterstitialCloseListener(this));
                    interstitial.show();
                    // The launch is left to the close listener's onAdClosed, which holds this
                    // listener's adapter and position.
                    return;
                }
                AdManager.loadInterstitial(this.adapter.activity);
                try {
                    Intent intent = new Intent(this.adapter.activity.getApplicationContext(), ViewImageAllActivity.class);
                    intent.putExtra("wallpaperlist", this.adapter.activity.wallpaperUrls);
                    intent.putExtra("position", this.position);
                    this.adapter.activity.startActivity(intent);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                try {
                    Intent intent = new Intent(this.adapter.activity.getApplicationContext(), ViewImageAllActivity.class);
                    intent.putExtra("wallpaperlist", this.adapter.activity.wallpaperUrls);
                    intent.putExtra("position", this.position);
                    this.adapter.activity.startActivity(intent);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            try {
                Intent intent = new Intent(this.adapter.activity.getApplicationContext(), ViewImageAllActivity.class);
                intent.putExtra("wallpaperlist", this.adapter.activity.wallpaperUrls);
                intent.putExtra("position", this.position);
                this.adapter.activity.startActivity(intent);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
