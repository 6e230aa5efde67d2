/*
 * Keeps the two tabs' colours in step with tabPager: the selected page's icon and label take the
 * accent colour, and the other tab turns grey. Selecting page 1 also reloads the second fragment's
 * statuses. Only pages 0 and 1 are handled, and the scroll callbacks do nothing.
 */
package app.gallery.listeners;

import android.content.res.ColorStateList;
import android.os.Build;

import androidx.viewpager.widget.ViewPager;

import com.minetia.gallery.Activity.WhatsappActivity;
import com.minetia.gallery.R;

public class WhatsappPageChangeListener implements ViewPager.OnPageChangeListener{

	public final WhatsappActivity activity;

	public WhatsappPageChangeListener(WhatsappActivity whatsappActivity) {
		activity = whatsappActivity;		
	} 

	@Override
	public void onPageSelected(int page) {	
		switch (page) {
		case 0:
			// setImageTintList exists only from Lollipop on, so older devices keep their default
			// icon tints and only the label colours change.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				activity.leftTabIcon.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.accent)));
				activity.rightTabIcon.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.inactive_grey)));
			}
			// Labels are recoloured on every API level, outside the version check.
			activity.leftTabLabel.setTextColor(activity.getResources().getColor(R.color.accent));
			activity.rightTabLabel.setTextColor(activity.getResources().getColor(R.color.inactive_grey));
			break;
		case 1:
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				activity.leftTabIcon.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.inactive_grey)));
				activity.rightTabIcon.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.accent)));
			}
			activity.leftTabLabel.setTextColor(activity.getResources().getColor(R.color.inactive_grey));
			activity.rightTabLabel.setTextColor(activity.getResources().getColor(R.color.accent));
			// The saved tab reloads when shown, so a status saved from the live tab is listed.
			activity.secondFragment.loadStatuses();
			break;	
		}	
	}
	
	/**
	 * Required by the interface and left empty; colours change only in onPageSelected.
	 */
	@Override
	public void onPageScrollStateChanged(int index) {		
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

}
