/*
 * Keeps the left and right arrows and activity.currentPage in step with the selected category
 * page.
 */
package app.online.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.minetia.gallery.Online.OnlineActivity;

public class CategoryPageChangeListener implements ViewPager.OnPageChangeListener
{
	public final OnlineActivity activity;

	public CategoryPageChangeListener(OnlineActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		if (position == 0)
		{
			activity.leftArrow.setVisibility(View.GONE);
		}
		if (position >= 1)
		{
			activity.leftArrow.setVisibility(View.VISIBLE);
		}
		// The four checks are independent ifs. With one category, position 0 hides both arrows;
		// with three, position 1 shows both and position 2 hides the right one. categories is read
		// outside the try, so it must be set before any page is selected.
		if (position == activity.categories.size() - 1)
		{
			activity.rightArrow.setVisibility(View.GONE);
		}
		if (position <= activity.categories.size() - 2)
		{
			activity.rightArrow.setVisibility(View.VISIBLE);
		}
		try
		{
			activity.currentPage = position;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
