/*
 * Opens the photos screen's overflow popup at the clicked view. It inflates the main menu and
 * sends item clicks to a PhotosMenuListener that keeps this view as the anchor for any submenu.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.PhotosActivity;
import com.minetia.gallery.R;

import androidx.appcompat.widget.PopupMenu;

public class PhotosMenuClickListener implements View.OnClickListener {

    public PhotosMenuClickListener(PhotosActivity photosActivity) {
        activity = photosActivity;
    }

    public final PhotosActivity activity;

    @Override
    public void onClick(final View v) {
        final PopupMenu popup = new PopupMenu(activity, v);
        popup.inflate(R.menu.main);
        popup.setOnMenuItemClickListener(new PhotosMenuListener(this, v));
        popup.show();
    }
}
