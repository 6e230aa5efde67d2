/*
 * Share button on a status page: it passes the item's path, a MIME type, and a fixed target
 * package to the viewer activity's shareToPackage.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.WhatsappStatusViewrActivity;

import model.StatusItem;

public class WhatsappShareClickListener implements View.OnClickListener {

    public final WhatsappStatusViewrActivity.StatusPagerAdapter holder;
    public final StatusItem item;

    public WhatsappShareClickListener(WhatsappStatusViewrActivity.StatusPagerAdapter whatsappStatusAdapter, StatusItem item) {
        this.holder = whatsappStatusAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // isImage picks the MIME type: "image/jpg" for images and "video/mp4" for everything else.
        if (this.item.isImage) {
            this.holder.activity.shareToPackage("image/jpg", this.item.path, "com.whatsapp");
        } else {
            this.holder.activity.shareToPackage("video/mp4", this.item.path, "com.whatsapp");
        }
    }
}
