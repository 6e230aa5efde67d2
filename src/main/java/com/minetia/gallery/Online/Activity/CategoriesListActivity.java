/*
 * Lists all categories in a three-column, pull-to-refresh grid, with bar buttons that lead to the
 * online pager or the premium list. onCreate applies night mode, builds the Glide thumbnail
 * request, attaches CategoryListAdapter, fills MyApplication.sharedText if it is empty and starts
 * the first load before it wires the buttons. loadCategories asks CategoryService for the whole
 * list and gives this activity to CategoriesListLoadCallback. CategoriesListRefreshListener also
 * receives this activity for pull gestures. The adapter reads the activity's categories list, and
 * its item listeners reach the activity through the adapter's activity field.
 */
package com.minetia.gallery.Online.Activity;

import com.bumptech.glide.request.RequestOptions;

import app.listeners.CategoriesListItemClickListener;
import app.listeners.CategoriesListLoadCallback;
import app.listeners.CategoriesListRefreshListener;

import app.media.SpacingItemDecoration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.Online.OnlineActivity;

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

public class CategoriesListActivity extends AppCompatActivity implements View.OnClickListener {
	public Intent onlineIntent;
	public RelativeLayout categoriesButton, backButton, premiumButton;
	public RecyclerView recyclerView;


	/**
	 * Backs the adapter. getItemCount and every bind read this list, so it must be filled before
	 * the adapter is told to redraw.
	 */
	public ArrayList<Category> categories = new ArrayList<>();
	public ArrayList<String> wallpaperUrls = new ArrayList<>();
	public RequestOptions imageOptions;
	public RequestBuilder<Drawable> imageRequest;
	public CategoryService categoryService;
	public CategoryListAdapter categoryAdapter;
	public SwipeRefreshLayout swipeRefreshLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Chosen before super.onCreate so this activity is created under the night mode from the
		// app setting.
		if (MyApplication.getInstance().isNightMode()) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
		}
		else {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_category_list);

		// The bar button ids are the same ones OnlineActivity and PremiumListActivity use, so one
		// id means the same bar slot on each screen.
		recyclerView = (RecyclerView) findViewById(R.id.activity_category_grid_recycler_view);
		categoriesButton = (RelativeLayout) findViewById(R.id.activity_online_categories_button);
		backButton = (RelativeLayout) findViewById(R.id.activity_online_back_button);
		premiumButton = (RelativeLayout) findViewById(R.id.activity_online_premium_button);

		recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
		recyclerView.addItemDecoration(new SpacingItemDecoration(8));
		recyclerView.setNestedScrollingEnabled(false);

		try {
			// Integer.MIN_VALUE tells Glide to keep the original size. AUTOMATIC leaves the disk
			// caching choice to Glide.
			imageOptions = new RequestOptions()
					.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
					.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// A transparent colour used as the thumbnail for every cell, shown until the real
			// image has loaded.
			imageRequest = Glide.with(CategoriesListActivity.this).load(Integer.valueOf(R.color.transparent)).apply(imageOptions);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Attached while categories is still empty, so the grid starts with zero items until the
		// first load fills it.
		categoryAdapter = new CategoryListAdapter();
		recyclerView.setAdapter(categoryAdapter);

		// Only an empty or null value is replaced, so the value from an earlier screen carries
		// over.
		if (MyApplication.sharedText == null || MyApplication.sharedText.equalsIgnoreCase("")) {
			MyApplication.sharedText = ApiClient.getApiKey();
		}

		categoryService = ApiClient.getClient().create(CategoryService.class);
		swipeRefreshLayout = findViewById(R.id.activity_category_grid_swipe_refresh_layout);
		// The listener gets this activity so a pull gesture can start another load.
		swipeRefreshLayout.setOnRefreshListener(new CategoriesListRefreshListener(this));
		loadCategories(true);
		onlineIntent = new Intent(getApplicationContext(), OnlineActivity.class);

		categoriesButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		premiumButton.setOnClickListener(this);

	}

	public void loadCategories(boolean refreshView) {
		if (refreshView) {
			swipeRefreshLayout.setRefreshing(true);
		}
		// Same flow as the grid screen but with no category id. The call is queued, and the
		// callback gets refreshView along with this activity.
		categoryService.loadCategories(MyApplication.sharedText, 14).enqueue(new CategoriesListLoadCallback(this, refreshView));
	}

	/**
	 * Leaving for OnlineActivity or PremiumListActivity finishes this screen, so the back stack
	 * does not keep it under the new one.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.activity_online_categories_button:
				startActivity(onlineIntent);
				finish();
				break;
			case R.id.activity_online_premium_button:
				startActivity(new Intent(getApplicationContext(), PremiumListActivity.class));
				finish();
				break;
		}
	}

	public class CategoryListAdapter extends RecyclerView.Adapter {
		// The screen, for the item click listeners, which hold only the adapter.
		public final CategoriesListActivity activity = CategoriesListActivity.this;

		/**
		 * Each bind starts a fresh Glide load into the holder's thumbnail with the transparent
		 * placeholder, and a new listener that keeps this position. Any exception from either step
		 * is printed and the row stays as it is.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
			CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
			try {
				Glide.with(getApplicationContext()).load(categories.get(position).url).thumbnail(imageRequest).into(categoryViewHolder.thumbnail);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			try {
				categoryViewHolder.thumbnail.setOnClickListener(new CategoriesListItemClickListener(this, position));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because RecyclerView adds the item view itself.
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_thumbnail, parent, false);
			return new CategoryViewHolder(v);
		}

		@Override
		public int getItemCount() {
			return categories.size();
		}

		/**
		 * Finds the thumbnail once when the holder is made, so later binds reuse it.
		 */
		class CategoryViewHolder extends RecyclerView.ViewHolder {
			public ImageView thumbnail;

			public CategoryViewHolder(final View v) {
				super(v);
				thumbnail = (ImageView) v.findViewById(R.id.item_online_thumbnail_home);
			}
		}
	}

}
