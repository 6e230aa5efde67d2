/*
 * Closes WhatsappActivity on tap by calling finish directly rather than going through
 * onBackPressed.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.WhatsappActivity;

public class WhatsappBackClickListener implements View.OnClickListener{

	public final WhatsappActivity activity;

	public WhatsappBackClickListener(WhatsappActivity whatsappActivity) {
		activity = whatsappActivity;
		
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
