/*
 * Finishes the navigation that ActivityAdClickListener left to the interstitial. Closing the ad
 * requests the next one, sets MyApplication.columnMode back to 1 and opens the category list.
 */
package app.online.listeners;

import app.media.AdManager;

import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.MyApplication;

public class ActivityAdListener extends AdListener
{
	public final ActivityAdClickListener clickListener;

	public ActivityAdListener(ActivityAdClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public void onAdClicked()
	{
		// A click on the ad clears MyApplication.soundEnabled, and nothing here sets it back.
		MyApplication.soundEnabled = false;
	}

	@Override
	public void onAdClosed()
	{
		AdManager.loadInterstitial(clickListener.activity);
		MyApplication.columnMode = 1;
		try
		{
			clickListener.activity.startActivity(clickListener.activity.categoriesListIntent);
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
