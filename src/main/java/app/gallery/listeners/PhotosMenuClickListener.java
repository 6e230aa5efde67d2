package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.PhotosActivity;
import com.minetia.gallery.R;

import p.ea_2;

/**
 * Shows the main menu popup anchored to the clicked view.
 */
public class PhotosMenuClickListener implements View.OnClickListener {

    public PhotosMenuClickListener(PhotosActivity photosActivity) {
        activity = photosActivity;
    }

    public final PhotosActivity activity;

    @Override
    public void onClick(final View v) {
        final ea_2 popup = new ea_2(activity, v);
        popup.a(R.menu.main);
        // The clicked view is passed on so the grid-span popup opens in the same place.
        popup.d = new PhotosMenuListener(this, v);
        popup.c.d();
    }
}
