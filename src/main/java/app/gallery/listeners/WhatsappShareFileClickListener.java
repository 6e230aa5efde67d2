/*
 * Share button of a WhatsApp status page: it passes the bound item's path and a MIME type to
 * shareFile on the status viewer activity, reached through the pager adapter.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.WhatsappStatusViewrActivity;

import model.StatusItem;

public class WhatsappShareFileClickListener implements View.OnClickListener {

    public final WhatsappStatusViewrActivity.StatusPagerAdapter holder;
    public final StatusItem item;

    public WhatsappShareFileClickListener(WhatsappStatusViewrActivity.StatusPagerAdapter whatsappStatusAdapter, StatusItem item) {
        this.holder = whatsappStatusAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Passes the item to shareFile; isImage chooses which MIME type string goes with the path.
        if (this.item.isImage) {
            this.holder.activity.shareFile("image/jpg", this.item.path);
        } else {
            // Anything not flagged as an image is shared as MP4 video.
            this.holder.activity.shareFile("video/mp4", this.item.path);
        }
    }
}
