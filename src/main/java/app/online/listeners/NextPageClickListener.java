/*
 * Moves the pager one page forward from activity.currentPage, the value that
 * CategoryPageChangeListener.onPageSelected keeps up to date.
 */
package app.online.listeners;

import android.view.View;

import com.minetia.gallery.Online.OnlineActivity;

public class NextPageClickListener implements View.OnClickListener
{
	public final OnlineActivity activity;

	public NextPageClickListener(OnlineActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// A failure such as an unset categories list is logged by the catch, and the click
			// then does nothing.
			if (activity.currentPage == activity.categories.size())
			{
				return;
			}
			activity.viewPager.setCurrentItem(activity.currentPage + 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
