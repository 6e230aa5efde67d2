/*
 * Click handler bound to one StatusItem in the status pager. The item is fixed when the listener
 * is built, and a click passes its path to the activity's openVideoPlayer.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.WhatsappStatusViewrActivity;

import model.StatusItem;

public class StatusItemClickListener implements View.OnClickListener {
    public final WhatsappStatusViewrActivity.StatusPagerAdapter holder;
    public final StatusItem item;

    public StatusItemClickListener(WhatsappStatusViewrActivity.StatusPagerAdapter statusPagerAdapter, StatusItem mediaItem2) {
        this.holder = statusPagerAdapter;
        this.item = mediaItem2;
    }

    @Override
    public void onClick(View view) {
        this.holder.activity.openVideoPlayer(this.item.path);
    }
}
