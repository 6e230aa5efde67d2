/*
 * Passes the bound item's path and position to deleteStatus on the status viewer activity, reached
 * through the pager adapter it was built with.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.WhatsappStatusViewrActivity;

import model.StatusItem;

/**
 * Delete button on a status item. The position is fixed when the item is bound, so it must still
 * match the item's index when clicked.
 */
public class WhatsappDeleteClickListener implements View.OnClickListener {

    public final WhatsappStatusViewrActivity.StatusPagerAdapter holder;
    public final StatusItem item;
    /**
     * Set once at construction and never updated, so a deletion that shifts indices leaves it
     * stale.
     */
    public final int position;

    public WhatsappDeleteClickListener(WhatsappStatusViewrActivity.StatusPagerAdapter whatsappStatusAdapter, StatusItem item, int position) {
        this.holder = whatsappStatusAdapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.holder.activity.deleteStatus(this.item.path, this.position);
    }
}
