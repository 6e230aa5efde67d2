/*
 * Opens MoreActivity from the photos screen when the view is clicked, with the photos activity as
 * the intent's context.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;

import com.minetia.gallery.Activity.MoreActivity;
import com.minetia.gallery.Activity.PhotosActivity;

public class PhotosMoreClickListener implements View.OnClickListener {
	public final PhotosActivity activity;

	public PhotosMoreClickListener(PhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MoreActivity.class));
	}
}
