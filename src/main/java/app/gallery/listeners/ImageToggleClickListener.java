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
		// Taps are ignored during the slideshow (isfullscreen). Otherwise visible bars are hidden
		// (setScreenFullsize(true)) and hidden bars are shown again.
		if (!holder.activity.isfullscreen) {
			holder.activity.setScreenFullsize(holder.activity.top.getVisibility() == View.VISIBLE);
		}
	}

}
