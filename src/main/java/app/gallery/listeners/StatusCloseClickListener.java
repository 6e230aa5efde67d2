/*
 * Click handler on a StatusPagerAdapter page that closes the adapter's WhatsappStatusViewrActivity
 * by calling finish on it.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.WhatsappStatusViewrActivity;

public class StatusCloseClickListener implements View.OnClickListener {
    public final WhatsappStatusViewrActivity.StatusPagerAdapter holder;

    public StatusCloseClickListener(WhatsappStatusViewrActivity.StatusPagerAdapter statusPagerAdapter) {
        this.holder = statusPagerAdapter;
    }

    @Override
    public void onClick(View view) {
        this.holder.activity.finish();
    }
}
