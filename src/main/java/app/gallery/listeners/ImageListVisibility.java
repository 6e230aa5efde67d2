package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.ImageListActivity;
import com.minetia.gallery.R;

/**
 * Shows or hides the three selection buttons and the selection marker (sort_button) together.
 * Hidden means GONE, so they give up their layout space.
 */
public class ImageListVisibility implements Runnable {
    public final ImageListActivity activity;
	public final boolean visible;

	public ImageListVisibility(ImageListActivity activity, boolean visible) {
        this.activity = activity;
		this.visible = visible;
	}

	@Override
	public void run() {

		int visibility = visible ? View.VISIBLE : View.GONE;

		activity.selectAll.setVisibility(visibility);
		activity.share.setVisibility(visibility);
		activity.delete.setVisibility(visibility);
		activity.findViewById(R.id.sort_button).setVisibility(visibility);

	}
}
