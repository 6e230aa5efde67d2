/*
 * Shows premium items in a three-column, pull-to-refresh grid and shows a badge on each one whose
 * file is not yet in the local download folder. It reuses the categories list layout and swaps
 * which bar icon is visible. The bar leads to OnlineActivity or CategoriesListActivity. onCreate
 * applies night mode, builds the thumbnail request, attaches PremiumListAdapter, fills
 * MyApplication.sharedText if empty, prepares the download folder and then calls
 * loadPremiumCategories, whose callback receives this activity. The adapter counts rows from
 * categories and reads wallpaperUrls and downloadDir during binding.
 */
package com.minetia.gallery.Online.Activity;

import com.bumptech.glide.request.RequestOptions;

import app.listeners.PremiumItemClickListener;
import app.listeners.PremiumListLoadCallback;
import app.listeners.PremiumListRefreshListener;

import app.media.SpacingItemDecoration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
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

import java.io.File;
import java.util.ArrayList;

import api.ApiClient;
import api.CategoryService;

import model.Category;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.view.LayoutInflater;

public class PremiumListActivity extends AppCompatActivity implements View.OnClickListener {
	public Intent onlineIntent, categoriesIntent;
	public ImageView onlineButtonIcon, categoriesButtonIcon;
	public RelativeLayout onlineButton, categoriesButton, premiumButton;
	public RecyclerView recyclerView;


	public ArrayList<Category> categories = new ArrayList<>();
	public ArrayList<String> wallpaperUrls = new ArrayList<>();
	public RequestOptions imageOptions;
	public RequestBuilder<Drawable> imageRequest;
	public CategoryService categoryService;
	public PremiumListAdapter premiumAdapter;
	public SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Set in onCreate before the first load starts, so it exists by the time any row binds.
	 */
	public File downloadDir;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Applied before super.onCreate so this screen is created in the mode from the app
		// setting.
		if (MyApplication.getInstance().isNightMode()) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
		}
		else {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_category_list);

		recyclerView = (RecyclerView) findViewById(R.id.activity_category_grid_recycler_view);
		// Field names and ids differ. onlineButton is the categories_button slot and
		// categoriesButton is the back_button slot, which is how onClick treats each id.
		onlineButton = (RelativeLayout) findViewById(R.id.activity_online_categories_button);
		categoriesButton = (RelativeLayout) findViewById(R.id.activity_online_back_button);
		premiumButton = (RelativeLayout) findViewById(R.id.activity_online_premium_button);

		onlineButtonIcon = (ImageView) findViewById(R.id.activity_online_online_button_icon);
		categoriesButtonIcon = (ImageView) findViewById(R.id.activity_online_categories_button_icon);

		// In the shared bar this screen hides the online icon and shows the categories icon.
		onlineButtonIcon.setVisibility(View.GONE);
		categoriesButtonIcon.setVisibility(View.VISIBLE);

		recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
		recyclerView.addItemDecoration(new SpacingItemDecoration(8));
		recyclerView.setNestedScrollingEnabled(false);

		try {
			// MIN_VALUE is Glide's original-size marker. AUTOMATIC leaves disk caching to Glide.
			imageOptions = new RequestOptions()
					.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
					.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The transparent colour request acts as the placeholder thumbnail for every cell.
			imageRequest = Glide.with(PremiumListActivity.this).load(Integer.valueOf(R.color.transparent)).apply(imageOptions);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Attached empty. With categories at size 0, nothing binds, so the badge check never runs
		// before the folder below is set.
		premiumAdapter = new PremiumListAdapter();
		recyclerView.setAdapter(premiumAdapter);

		if (MyApplication.sharedText == null || MyApplication.sharedText.equalsIgnoreCase("")) {
			MyApplication.sharedText = ApiClient.getApiKey();
		}

		// The returned root is the public external storage directory, used as the parent of the
		// download folder.
		File SDCardRoot = Environment.getExternalStorageDirectory();
		// Downloads are looked for in a "com.minetia.gallery" folder at the root of external
		// storage. The mkdirs and mkdir results are ignored. If creation fails, the badge checks
		// simply find no files.
		downloadDir = new File(SDCardRoot, "com.minetia.gallery/");
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
			downloadDir.mkdir();
		}

		categoryService = ApiClient.getClient().create(CategoryService.class);
		swipeRefreshLayout = findViewById(R.id.activity_category_grid_swipe_refresh_layout);
		// The refresh listener gets this activity so a pull gesture can run another load.
		swipeRefreshLayout.setOnRefreshListener(new PremiumListRefreshListener(this));
		loadPremiumCategories(true);

		onlineIntent = new Intent(getApplicationContext(), OnlineActivity.class);
		categoriesIntent = new Intent(getApplicationContext(), CategoriesListActivity.class);

		onlineButton.setOnClickListener(this);
		categoriesButton.setOnClickListener(this);
		premiumButton.setOnClickListener(this);
	}

	public void loadPremiumCategories(boolean refreshView) {
		if (refreshView) {
			swipeRefreshLayout.setRefreshing(true);
		}
		// The request is queued and this method returns at once. PremiumListLoadCallback receives
		// refreshView and this activity.
		categoryService.loadPremium(MyApplication.sharedText, 14).enqueue(new PremiumListLoadCallback(this, refreshView));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.activity_online_categories_button:
				startActivity(onlineIntent);
				finish();
				break;
			case R.id.activity_online_back_button:
				startActivity(categoriesIntent);
				finish();
				break;
			case R.id.activity_online_premium_button:
				break;
		}
	}

	/**
	 * getItemCount follows categories, but binding also reads wallpaperUrls at the same
	 * position. Both lists must keep the same length and order. That lookup is outside any try, so
	 * a shorter wallpaperUrls throws during binding.
	 */
	public class PremiumListAdapter extends RecyclerView.Adapter {
		// The screen, for the item click listeners, which hold only the adapter.
		public final PremiumListActivity activity = PremiumListActivity.this;

		/**
		 * The image load and the listener are each wrapped in try, so a failure there is only
		 * printed.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
			PremiumViewHolder premiumViewHolder = (PremiumViewHolder) holder;
			try {
				Glide.with(getApplicationContext()).load(categories.get(position).url).thumbnail(imageRequest).into(premiumViewHolder.thumbnail);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// The badge is hidden once the file is already in the download folder.
			File file = new File(wallpaperUrls.get(position));
			// getName keeps the text after the last separator, so a url ending in "img/a.jpg" is
			// checked as downloadDir/a.jpg. Any query text after that stays part of the name.
			if ((new File(downloadDir, file.getName())).exists()) {
				premiumViewHolder.downloadedBadge.setVisibility(View.GONE);
			}
			else {
				premiumViewHolder.downloadedBadge.setVisibility(View.VISIBLE);
			}

			try {
				// The listener keeps this bound position, which holds only while rows are rebound
				// after each list change.
				premiumViewHolder.thumbnail.setOnClickListener(new PremiumItemClickListener(this, position));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// The premium item layout adds the badge view next to the plain thumbnail, and
			// PremiumViewHolder needs both.
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_premium_thumbnail, parent, false);
			return new PremiumViewHolder(v);
		}

		@Override
		public int getItemCount() {
			return categories.size();
		}

		class PremiumViewHolder extends RecyclerView.ViewHolder {
			public ImageView thumbnail;
			public ImageView downloadedBadge;

			/**
			 * Finds both views once, so binding only sets the image and the badge visibility.
			 */
			public PremiumViewHolder(final View v) {
				super(v);
				thumbnail = (ImageView) v.findViewById(R.id.item_online_thumbnail_home);
				downloadedBadge = (ImageView) v.findViewById(R.id.item_online_downloaded_badge_home);
			}
		}
	}

}
