package app.online.listeners;

import com.minetia.gallery.Online.OnlineActivity;

import java.util.ArrayList;

import models.CategoriesResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback class for loading categories into pager.<br>
 */

public class CategoriesLoadCallback implements Callback<CategoriesResponse>
{
	public final OnlineActivity activity;
	
	public CategoriesLoadCallback(OnlineActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response)
	{
		try
		{
			// A fresh list replaces any earlier one, so a repeated load never duplicates
			// categories. A null body throws here and is only logged.
			activity.categories = new ArrayList<>();
			activity.categories.addAll(response.body().categories);

			// The adapter is built after the list is filled because pages come from categories.
			// Tabs bind only after the pager has its adapter.
			activity.pagerAdapter = activity.new CategoryPagerAdapter(activity.getApplicationContext());
			activity.viewPager.setAdapter(activity.pagerAdapter);
			activity.tabLayout.setupWithViewPager(activity.viewPager);
			// The arrows are set for the page shown now that the list is known (with one category
			// both hide).
			new CategoryPageChangeListener(activity).onPageSelected(activity.viewPager.getCurrentItem());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Call<CategoriesResponse> call, Throwable t)
	{
		t.printStackTrace();
	}
}
