package app.online.listeners;

import media.AdState;

import android.view.View;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.Online.OnlineActivity;

/**
 * Uses the same tap counting and ad gating as CategoryAdClickListener, but every path opens the
 * categories list rather than one category.
 */
public class ActivityAdClickListener implements View.OnClickListener
{
	public final OnlineActivity activity;

	public ActivityAdClickListener(OnlineActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (MyApplication.adShowCount < MyApplication.thumbnailSize)
		{
			MyApplication.adShowCount++;
			try
			{
				activity.startActivity(activity.categoriesListIntent);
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
				// A shown ad defers opening to ActivityAdListener.onAdClosed. An ad that is not
				// ready is requested, and the list opens at once with the count left at its
				// threshold.
				if (AdState.interstitial != null && AdState.interstitial.isLoaded())
				{
					AdState.interstitial.setAdListener(new ActivityAdListener(ActivityAdClickListener.this));
					AdState.interstitial.show();
				}
				else
				{
					AdState.loadInterstitial(activity);
					try
					{
						activity.startActivity(activity.categoriesListIntent);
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
					activity.startActivity(activity.categoriesListIntent);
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
				activity.startActivity(activity.categoriesListIntent);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

}
