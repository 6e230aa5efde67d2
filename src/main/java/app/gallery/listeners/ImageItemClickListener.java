/*
 * Per-cell click handler for the image grid, with two modes chosen by the adapter's checkedOnly
 * flag. In selection mode a click toggles the item's selected flag and check-mark view, then
 * updates the title and select-all icon, or leaves the mode when nothing is left selected.
 * Otherwise the click opens ImageViewrActivity for the item's path. Clicks are counted in
 * MyApplication.slideshowSpeed against the limit MyApplication.animationStyle, and a loaded
 * interstitial may be shown first, with ImageViewerAdListener doing the launch.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.minetia.gallery.Activity.ImageListActivity;
import com.minetia.gallery.Activity.ImageViewrActivity;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import app.media.AdManager;

import java.io.File;

public class ImageItemClickListener implements View.OnClickListener {

    /**
     * Adapter that owns checkedOnly and gives access to the activity's items, title and select-all
     * view.
     */
    public final ImageListActivity.ImageGridAdapter adapterListener;
    /**
     * Index into activity.items captured when the cell is bound; the item at that index is read
     * only when the click happens.
     */
    public final int position;
    public final ImageView imageView;

    public ImageItemClickListener(ImageListActivity.ImageGridAdapter adapderListener, int position, ImageView imageView) {
        this.adapterListener = adapderListener;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        if (adapterListener.checkedOnly) {
            if (adapterListener.activity.items.get(position).selected) {
                adapterListener.activity.items.get(position).selected = false;
                imageView.setVisibility(View.GONE);
            } else {
                adapterListener.activity.items.get(position).selected = true;
                imageView.setVisibility(View.VISIBLE);
            }
            // Three outcomes. A count of 0 leaves selection mode. A count equal to the item total
            // shows that number with media_selector. Anything else shows the count with
            // media_checker; e.g. 3 of 10 selected shows 3 and media_checker.
            int count = adapterListener.activity.countSelected();
            if (count == 0) {
                adapterListener.checkedOnly = false;
                adapterListener.activity.setSelectionMode(false);
                // The title falls back to the last path segment, e.g. a folderPath ending in
                // /DCIM/Camera shows Camera.
                File f = new File(adapterListener.activity.folderPath);
                adapterListener.activity.titleView.setText(f.getName());
                // A full grid refresh happens only when leaving selection mode; a toggle inside
                // the mode changes just this cell's check view.
                adapterListener.notifyDataSetChanged();
            } else {
                if (count == adapterListener.activity.items.size()) {
                    adapterListener.activity.titleView.setText(count + "");
                    adapterListener.activity.selectAll.setImageResource(R.drawable.media_selector);
                } else {
                    adapterListener.activity.titleView.setText(count + "");
                    adapterListener.activity.selectAll.setImageResource(R.drawable.media_checker);
                }

            }
        } else {

            // With album_under 3, RemoteConfigListener sets the limit to 3 and the counter to 4,
            // so the ad branch comes first. After an ad closes the counter is 0, and the next
            // three taps count 1, 2, 3 and open the viewer directly.
            if (MyApplication.slideshowSpeed < MyApplication.animationStyle) {
                MyApplication.slideshowSpeed = MyApplication.slideshowSpeed + 1;
                try {
                    // The same extras and request code 121 are built in every launch branch here
                    // and in ImageViewerAdListener, so any change must be made in each copy.
                    Intent intent = new Intent(adapterListener.activity.getApplicationContext(), ImageViewrActivity.class);
                    intent.putExtra("mediatype", 1);
                    intent.putExtra("directoryname", adapterListener.activity.directoryName);
                    intent.putExtra("listdata", adapterListener.activity.folderPath);
                    intent.putExtra("imagepath", adapterListener.activity.items.get(position).path);
                    adapterListener.activity.startActivityForResult(intent, 121);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Ads are tried only when photoSyncEnabled and hiddenFilesVisible are both set;
                // otherwise the viewer opens and the counter stays at or above the limit.
                if (MyApplication.photoSyncEnabled) {
                    if (MyApplication.hiddenFilesVisible) {
                        if (AdManager.interstitial != null && AdManager.interstitial.isLoaded()) {
                            AdManager.interstitial.setAdListener(new ImageViewerAdListener(this));
                            AdManager.interstitial.show();
                        } else {
                            // No ad is ready: one is requested and the viewer opens now. The
                            // counter is not reset, so the next tap tries the ad again.
                            AdManager.loadInterstitial(adapterListener.activity);

                            try {
                                Intent intent = new Intent(adapterListener.activity.getApplicationContext(), ImageViewrActivity.class);
                                intent.putExtra("mediatype", 1);
                                intent.putExtra("directoryname", adapterListener.activity.directoryName);
                                intent.putExtra("listdata", adapterListener.activity.folderPath);
                                intent.putExtra("imagepath", adapterListener.activity.items.get(position).path);
                                adapterListener.activity.startActivityForResult(intent, 121);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            Intent intent = new Intent(adapterListener.activity.getApplicationContext(), ImageViewrActivity.class);
                            intent.putExtra("mediatype", 1);
                            intent.putExtra("directoryname", adapterListener.activity.directoryName);
                            intent.putExtra("listdata", adapterListener.activity.folderPath);
                            intent.putExtra("imagepath", adapterListener.activity.items.get(position).path);
                            adapterListener.activity.startActivityForResult(intent, 121);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        Intent intent = new Intent(adapterListener.activity.getApplicationContext(), ImageViewrActivity.class);
                        intent.putExtra("mediatype", 1);
                        intent.putExtra("directoryname", adapterListener.activity.directoryName);
                        intent.putExtra("listdata", adapterListener.activity.folderPath);
                        intent.putExtra("imagepath", adapterListener.activity.items.get(position).path);
                        adapterListener.activity.startActivityForResult(intent, 121);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
