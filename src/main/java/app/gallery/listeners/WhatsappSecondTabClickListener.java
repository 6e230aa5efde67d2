/*
 * Switches tabPager to page 1 on tap; the page change listener then highlights that tab and
 * reloads the second fragment's statuses.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.WhatsappActivity;

public class WhatsappSecondTabClickListener implements View.OnClickListener {
	
	public final WhatsappActivity activity;

	public WhatsappSecondTabClickListener(WhatsappActivity whatsappActivity) {
		activity = whatsappActivity;
		
	}

	@Override
	public void onClick(View v) {
		activity.tabPager.setCurrentItem(1);		
	}

}
