/*
 * Completes a category click that was handed to the interstitial. On close it requests the next
 * ad, sets MyApplication.columnMode back to 1 and opens the grid, and a click on the ad clears
 * MyApplication.soundEnabled.
 */
package app.online.listeners;

import app.media.AdManager;

import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.MyApplication;

public class CategoryAdListener extends AdListener
{
	public final CategoryAdClickListener clickListener;

	public CategoryAdListener(CategoryAdClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public void onAdClicked()
	{
		MyApplication.soundEnabled = false;
	}

	@Override
	public void onAdClosed()
	{
		AdManager.loadInterstitial(clickListener.activity);
		MyApplication.columnMode = 1;
		try
		{
			// The category comes from the pager page that is current when the ad closes, not when
			// the click happened. A failed lookup is logged and the grid stays closed.
			clickListener.activity.categoriesGridIntent.putExtra("CategoriesID", clickListener.activity.categories.get(clickListener.activity.viewPager.getCurrentItem()).id);
			clickListener.activity.categoriesGridIntent.putExtra("CategoriesName", clickListener.activity.categories.get(clickListener.activity.viewPager.getCurrentItem()).name);
			clickListener.activity.categoriesGridIntent.putExtra("CategoriesWP", clickListener.activity.categories.get(clickListener.activity.viewPager.getCurrentItem()).url);
			clickListener.activity.startActivity(clickListener.activity.categoriesGridIntent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{

	}

	@Override
	public void onAdLeftApplication()
	{

	}

	@Override
	public void onAdLoaded()
	{

	}

	@Override
	public void onAdOpened()
	{

	}
}
