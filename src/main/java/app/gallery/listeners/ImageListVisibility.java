package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.ImageListActivity;

/**
 * Shows or hides the four selection buttons together. Hidden means GONE, so they give up their
 * layout space.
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

		activity.selectAllButton.setVisibility(visibility);
		activity.shareButton.setVisibility(visibility);
		activity.deleteButton.setVisibility(visibility);
		activity.moveButton.setVisibility(visibility);

	}
}
