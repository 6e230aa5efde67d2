/*
 * Save button on a status page: it copies the item's file into a fixed directory through the
 * viewer activity, then sets the button icon from whether the File given at construction exists.
 */
package app.gallery.listeners;

import android.view.View;
import android.widget.ImageView;

import com.minetia.gallery.Activity.WhatsappStatusViewrActivity;
import com.minetia.gallery.R;

import java.io.File;

import model.StatusItem;

public class WhatsappSaveClickListener implements View.OnClickListener {

    public final WhatsappStatusViewrActivity.StatusPagerAdapter adapter;
    public final StatusItem item;
    public final File file;
    public final ImageView imageView;

    public WhatsappSaveClickListener(WhatsappStatusViewrActivity.StatusPagerAdapter whatsappStatusAdapter, StatusItem item, File file, ImageView imageView) {
        this.adapter = whatsappStatusAdapter;
        this.item = item;
        this.file = file;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // The target is a hard-coded absolute path on primary external storage, not taken from the
        // item or the file.
        this.adapter.activity.copyToDirectory(this.item.path, "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/");
        // The icon tracks the constructor's File, so the done icon appears only if that file
        // exists once the copy call returns.
        if (this.file.exists()) {
            this.imageView.setImageResource(R.drawable.ic_download_done);
        } else {
            this.imageView.setImageResource(R.drawable.ic_file_download);
        }
    }
}
