/*
 * Shows the items of one category in a pull-to-refresh grid of three columns. onCreate applies the
 * app's night mode, builds the shared Glide thumbnail request, fills MyApplication.sharedText from
 * ApiClient when it is empty, shows a banner and starts the first load. loadCategories sends the
 * category id from the launching intent to CategoryService and gives this activity to
 * CategoriesGridLoadCallback, and pull gestures come in through CategoriesGridRefreshListener. The
 * inner adapter reads the activity's categories list and builds click listeners that reach the
 * activity through the adapter.
 */
package com.minetia.gallery.Online.Activity;

import com.bumptech.glide.request.RequestOptions;

import app.listeners.CategoriesGridItemClickListener;
import app.listeners.CategoriesGridLoadCallback;
import app.listeners.CategoriesGridRefreshListener;

import app.media.AdManager;
import app.media.SpacingItemDecoration;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;

import api.ApiClient;
import api.CategoryService;

import model.Category;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.view.LayoutInflater;

public class CategoriesGridActivity extends AppCompatActivity implements View.OnClickListener {
	public RecyclerView recyclerView;


	/**
	 * getItemCount returns this list's size and binding reads the url at each position, so rows
	 * appear only once the list is filled.
	 */
	public ArrayList<Category> categories = new ArrayList<>();
	public ArrayList<String> wallpaperUrls = new ArrayList<>();
	public RequestOptions imageOptions;
	public RequestBuilder<Drawable> imageRequest;
	public CategoryService categoryService;
	public SwipeRefreshLayout swipeRefreshLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Set before super.onCreate so the activity is built with the mode from the app's own
		// setting rather than the system default.
		if (MyApplication.getInstance().isNightMode()) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
		}
		else {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_category_grid);

		recyclerView = (RecyclerView) findViewById(R.id.activity_category_grid_recycler_view);
		recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
		recyclerView.addItemDecoration(new SpacingItemDecoration(8));
		recyclerView.setNestedScrollingEnabled(false);

		try {
			// Integer.MIN_VALUE is Glide's original-size marker, so images are not scaled to the
			// view. AUTOMATIC lets Glide choose what to keep in the disk cache.
			imageOptions = new RequestOptions()
					.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
					.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The transparent colour is loaded as a thumbnail request, so each cell shows a clear
			// placeholder until its real image arrives.
			imageRequest = Glide.with(this).load(Integer.valueOf(R.color.transparent)).apply(imageOptions);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Filled only when null or empty, so a value set earlier by another screen is kept and
		// shared.
		if (MyApplication.sharedText == null || MyApplication.sharedText.equalsIgnoreCase("")) {
			MyApplication.sharedText = ApiClient.getApiKey();
		}

		// The adView container must exist in activity_category_grid, or the cast and banner call
		// get null.
		AdManager.showBanner(this, (LinearLayout) findViewById(R.id.adView));

		categoryService = ApiClient.getClient().create(CategoryService.class);
		swipeRefreshLayout = findViewById(R.id.activity_category_grid_swipe_refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(new CategoriesGridRefreshListener(this));
		loadCategories(true);

	}

	public void loadCategories(boolean refreshView) {
		if (refreshView) {
			swipeRefreshLayout.setRefreshing(true);
		}
		// The id comes from the CategoriesID extra that OnlineActivity puts. Without it,
		// getStringExtra gives null and that null is sent as is. The call is queued and returns at
		// once, so the result arrives later in the callback, which also receives refreshView.
		categoryService.loadCategoryItems(getIntent().getStringExtra("CategoriesID"), MyApplication.sharedText, 14).enqueue(new CategoriesGridLoadCallback(this, refreshView));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}

	public class CategoryGridAdapter extends RecyclerView.Adapter {
		// The screen, for the item click listeners, which hold only the adapter.
		public final CategoriesGridActivity activity = CategoriesGridActivity.this;

		/**
		 * Glide replaces any earlier request on the same ImageView, so a recycled holder does not
		 * keep showing the previous item. The listener keeps the bound position, which stays
		 * correct only while rows are rebound after every change to categories.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
			ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
			try {
				Glide.with(getApplicationContext()).load(categories.get(position).url).thumbnail(imageRequest).into(imageViewHolder.thumbnail);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			try {
				imageViewHolder.thumbnail.setOnClickListener(new CategoriesGridItemClickListener(this, position));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_thumbnail, parent, false);
			return new ImageViewHolder(v);
		}

		@Override
		public int getItemCount() {
			return categories.size();
		}

		/**
		 * Looks up the thumbnail once when the holder is created, so binding does no findViewById.
		 */
		class ImageViewHolder extends RecyclerView.ViewHolder {
			public ImageView thumbnail;

			public ImageViewHolder(final View v) {
				super(v);
				thumbnail = (ImageView) v.findViewById(R.id.item_online_thumbnail_home);
			}
		}
	}

}
