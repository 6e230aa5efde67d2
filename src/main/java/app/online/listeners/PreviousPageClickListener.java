/*
 * Moves the pager one page back from activity.currentPage, as kept by CategoryPageChangeListener.
 */
package app.online.listeners;

import android.view.View;

import com.minetia.gallery.Online.OnlineActivity;

public class PreviousPageClickListener implements View.OnClickListener
{
	public final OnlineActivity activity;

	public PreviousPageClickListener(OnlineActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// On the first page the click is ignored, so no item below 0 is ever requested.
			if (activity.currentPage == 0)
			{
				return;
			}
			activity.viewPager.setCurrentItem(activity.currentPage - 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
