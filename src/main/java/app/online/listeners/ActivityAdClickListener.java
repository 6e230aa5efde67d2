/*
 * Opens the category list activity on a click and puts an interstitial ad in front once enough
 * clicks have passed. MyApplication.columnMode counts clicks up to thumbnailSize, and while it is
 * below that limit each click just navigates. Once the limit is reached and thumbnailCacheEnabled
 * and hiddenFilesVisible are both true, a loaded ad is shown, and ActivityAdListener navigates and
 * resets the count when the ad closes.
 */
package app.online.listeners;

import app.media.AdManager;

import android.view.View;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.Online.OnlineActivity;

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
		if (MyApplication.columnMode < MyApplication.thumbnailSize)
		{
			MyApplication.columnMode++;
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
				if (AdManager.interstitial != null && AdManager.interstitial.isLoaded())
				{
					AdManager.interstitial.setAdListener(new ActivityAdListener(ActivityAdClickListener.this));
					AdManager.interstitial.show();
				}
				else
				{
					// With no loaded ad the count is not reset, so every later click tries again.
					// With a limit of 3 and a count of 1, for example, two clicks navigate plainly
					// and the third onward reach this point.
					AdManager.loadInterstitial(activity);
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
