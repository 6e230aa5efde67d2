/*
 * Another tap handler that calls finish on WhatsappActivity; its onClick matches
 * WhatsappBackClickListener's.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.WhatsappActivity;

public class WhatsappFinishClickListener implements View.OnClickListener{

	public final WhatsappActivity activity;

	public WhatsappFinishClickListener(WhatsappActivity whatsappActivity) {
		activity = whatsappActivity;		
	}

	@Override
	public void onClick(View v) {		
		activity.finish();
	}

}
