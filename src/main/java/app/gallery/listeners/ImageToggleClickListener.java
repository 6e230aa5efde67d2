package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.ImageViewrActivity;

public class ImageToggleClickListener implements View.OnClickListener {

	public final ImageViewrActivity.ImageAdapter holder;

	public ImageToggleClickListener(ImageViewrActivity.ImageAdapter imageAdapter) {
		holder = imageAdapter;
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while controlsHidden is set. Otherwise setControlsVisible receives
		// whether topBar is currently visible.
		if (!holder.activity.controlsHidden) {
			holder.activity.setControlsVisible(holder.activity.topBar.getVisibility() == View.VISIBLE);
		}
	}

}
