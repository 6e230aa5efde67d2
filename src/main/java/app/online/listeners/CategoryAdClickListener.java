/*
 * Opens the category grid for the category on the current pager page. Once
 * MyApplication.columnMode has reached thumbnailSize, an interstitial ad is shown first and
 * CategoryAdListener opens the grid after the ad closes. Each launch copies the category id, name
 * and url into the shared categoriesGridIntent. Because the keys are the same each time, this
 * overwrites the extras of the previous launch.
 */
package app.online.listeners;

import app.media.AdManager;

import android.view.View;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.Online.OnlineActivity;

public class CategoryAdClickListener implements View.OnClickListener
{
	public final OnlineActivity activity;

	public CategoryAdClickListener(OnlineActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Below the limit each click raises the count and navigates directly. With a limit of 3
		// and a count of 1, two clicks go straight through and the third reaches the ad branch.
		if (MyApplication.columnMode < MyApplication.thumbnailSize)
		{
			MyApplication.columnMode++;
			try
			{
				// The category is looked up by the pager's current item. An empty or unset
				// categories list therefore throws here, the catch logs it and no activity starts.
				activity.categoriesGridIntent.putExtra("CategoriesID", activity.categories.get(activity.viewPager.getCurrentItem()).id);
				activity.categoriesGridIntent.putExtra("CategoriesName", activity.categories.get(activity.viewPager.getCurrentItem()).name);
				activity.categoriesGridIntent.putExtra("CategoriesWP", activity.categories.get(activity.viewPager
						.getCurrentItem()).url);
				activity.startActivity(activity.categoriesGridIntent);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (MyApplication.thumbnailCacheEnabled)
		{
			if (MyApplication.hiddenFilesVisible)
			{
				if (AdManager.interstitial != null && AdManager.interstitial.isLoaded())
				{
					AdManager.interstitial.setAdListener(new CategoryAdListener(CategoryAdClickListener.this));
					// The grid is not opened here; the listener opens it when the ad closes.
					AdManager.interstitial.show();
				}
				else
				{
					// Without a loaded ad a load is requested and the grid opens at once, and the
					// count stays at the limit.
					AdManager.loadInterstitial(activity);
					try
					{
						activity.categoriesGridIntent.putExtra("CategoriesID", activity.categories.get(activity.viewPager.getCurrentItem()).id);
						activity.categoriesGridIntent.putExtra("CategoriesName", activity.categories.get(activity.viewPager.getCurrentItem()).name);
						activity.categoriesGridIntent.putExtra("CategoriesWP", activity.categories.get(activity.viewPager
								.getCurrentItem()).url);
						activity.startActivity(activity.categoriesGridIntent);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			else
			{
				try
				{
					activity.categoriesGridIntent.putExtra("CategoriesID", activity.categories.get(activity.viewPager.getCurrentItem()).id);
					activity.categoriesGridIntent.putExtra("CategoriesName", activity.categories.get(activity.viewPager.getCurrentItem()).name);
					activity.categoriesGridIntent.putExtra("CategoriesWP", activity.categories.get(activity.viewPager
							.getCurrentItem()).url);
					activity.startActivity(activity.categoriesGridIntent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			try
			{
				activity.categoriesGridIntent.putExtra("CategoriesID", activity.categories.get(activity.viewPager.getCurrentItem()).id);
				activity.categoriesGridIntent.putExtra("CategoriesName", activity.categories.get(activity.viewPager.getCurrentItem()).name);
				activity.categoriesGridIntent.putExtra("CategoriesWP", activity.categories.get(activity.viewPager
						.getCurrentItem()).url);
				activity.startActivity(activity.categoriesGridIntent);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

}
