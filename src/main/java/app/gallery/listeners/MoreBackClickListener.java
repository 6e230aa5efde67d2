/*
 * Sends a tap to MoreActivity.onBackPressed, so the view behaves like the system Back key.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.MoreActivity;

public class MoreBackClickListener implements View.OnClickListener{

	public final MoreActivity activity;

	public MoreBackClickListener(MoreActivity moreActivity) {
		activity  = moreActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();	
	}
}
