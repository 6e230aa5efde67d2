package app.listeners;

import android.content.Intent;
import android.view.View;

import com.minetia.gallery.Online.Activity.PremiumListActivity;
import com.minetia.gallery.Online.Activity.ViewPremiumActivity;

/**
 * Opens ViewPremiumActivity at the tapped entry of the premium list.
 */
public class PremiumItemClickListener implements View.OnClickListener {
    public final PremiumListActivity.PremiumListAdapter adapter;
    public final int position;

    /**
     * Initializes the click listener for a Premium wallpaper item
     *
     * @param premiumListAdapter Adapter providing access to the list activity
     * @param itemPosition Position of the clicked item in the list
     */
    public PremiumItemClickListener(PremiumListActivity.PremiumListAdapter premiumListAdapter, int itemPosition) {
        this.adapter = premiumListAdapter;
        this.position = itemPosition;
    }


    @Override
    public void onClick(View view) {
        try {
            Intent viewPremiumIntent = new Intent(this.adapter.activity.getApplicationContext(), ViewPremiumActivity.class);
            // wallpaperUrls holds each record's wp value in list order, so position indexes it
            // directly. Any exception while launching is only printed.
            viewPremiumIntent.putExtra("wallpaperlist", this.adapter.activity.wallpaperUrls);
            viewPremiumIntent.putExtra("position", this.position);

            this.adapter.activity.startActivity(viewPremiumIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
