/*
 * Switches tabPager to page 0 on tap; WhatsappPageChangeListener then recolours the tab icons and
 * labels for that page.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.WhatsappActivity;

public class WhatsappFirstTabClickListener implements View.OnClickListener{

	public final WhatsappActivity activity;

	public WhatsappFirstTabClickListener(WhatsappActivity whatsappActivity) {
		activity = whatsappActivity;
		
	}

	@Override
	public void onClick(View v) {
		activity.tabPager.setCurrentItem(0);		
	}

}
