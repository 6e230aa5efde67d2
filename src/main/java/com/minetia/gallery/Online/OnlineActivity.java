/*
 * Pages through online categories one at a time in a full-screen ViewPager, and opens the chosen
 * category, the full list or the premium list. onCreate sets night mode and full screen before the
 * layout is set, slows page changes by swapping in a fixed-duration scroller, and queues
 * loadOnlineCategories with this activity handed to CategoriesLoadCallback. It also attaches
 * listeners for page changes, arrows, hints and side buttons. categories is the list shared by the
 * listeners and CategoryPagerAdapter, which builds one page per entry. onCreate also asks for
 * storage write permission when it is missing and sets the arrows for the starting page.
 */
package com.minetia.gallery.Online;

import com.bumptech.glide.request.RequestOptions;

import animation.SmoothInterpolator;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.online.listeners.ActivityAdClickListener;
import app.online.listeners.CategoriesLoadCallback;
import app.online.listeners.CategoryAdClickListener;
import app.online.listeners.CategoryPageChangeListener;
import onlinelisteners.LeftScrollClickListener;
import app.online.listeners.NextPageClickListener;
import app.online.listeners.NoOpClickListener;
import app.online.listeners.PreviousPageClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.Online.Activity.CategoriesGridActivity;
import com.minetia.gallery.Online.Activity.CategoriesListActivity;
import com.minetia.gallery.Online.Activity.PremiumListActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import gallery.FixedDurationScroller;
import gallery.ParallaxPageTransformer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.lang.reflect.Field;
import java.util.ArrayList;

import api.ApiClient;
import api.CategoryService;

import model.Category;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import androidx.viewpager.widget.PagerAdapter;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

public class OnlineActivity extends AppCompatActivity implements View.OnClickListener {
	public CategoryPagerAdapter pagerAdapter;
	public ViewPager viewPager;

	/**
	 * The pager's page count, titles and the extras sent by onClick all come from this list.
	 */
	public ArrayList<Category> categories = new ArrayList<>();
	public int currentPage = 0;

	public RelativeLayout leftScrollButton,rightScrollButton,categoriesButton, backButton, premiumButton;
	public Intent categoriesListIntent, categoriesGridIntent;
	public TabLayout tabLayout;
	public RequestOptions imageOptions;
	public RequestBuilder<Drawable> imageRequest;
	public LottieAnimationView rightArrow;
	public LottieAnimationView leftArrow;
	public ImageView rightHint;
	public ImageView leftHint;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_online_categories_button:
				try {
					Intent categoriesGridIntent = new Intent(getApplicationContext(),
							CategoriesGridActivity.class);
					categoriesGridIntent.putExtra("CategoriesID",
							categories.get(viewPager.getCurrentItem()).id);
					categoriesGridIntent.putExtra("CategoriesName",
							categories.get(viewPager.getCurrentItem()).name);
					categoriesGridIntent.putExtra("CategoriesWP",
							categories.get(viewPager.getCurrentItem()).url);
					startActivity(categoriesGridIntent);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.activity_online_premium_button:
				startActivity(new Intent(getApplicationContext(), PremiumListActivity.class));
				finish();
				break;
			case R.id.activity_online_back_button:
                try {
                    startActivity(categoriesListIntent);
                }
				catch (Exception e) {
                    e.printStackTrace();
                }
				// Runs even when startActivity threw, so the screen closes either way.
				finish();
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Chosen before super.onCreate so this activity is built under the app's night mode
		// setting.
		if (MyApplication.getInstance().isNightMode()) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
		}
		else {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		}

		super.onCreate(savedInstanceState);

		try {
			// Window features have to be requested before setContentView. If the request throws,
			// the catch lets the screen go on with its title.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		catch (Exception e) {
			e.printStackTrace();
		}


		setContentView(R.layout.activity_online);

		viewPager = (ViewPager) findViewById(R.id.activity_online_view_pager);
		leftArrow =  findViewById(R.id.activity_online_left_arrow);
		rightArrow =  findViewById(R.id.activity_online_right_arrow);
		leftHint = findViewById(R.id.activity_online_left_hint);
		rightHint = findViewById(R.id.activity_online_right_hint);
		leftScrollButton = findViewById(R.id.activity_online_left_scroll_button);
		rightScrollButton = findViewById(R.id.activity_online_right_scroll_button);



		try {
			// MIN_VALUE asks Glide for the original size. AUTOMATIC leaves disk caching to Glide.
			imageOptions = new RequestOptions()
					.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
					.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// instantiateItem uses this as the thumbnail request for every page. It is left null if
			// building the options or this request throws.
			imageRequest = Glide.with(this).load(Integer.valueOf(R.color.transparent)).apply(imageOptions);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Swap in a scroller with a fixed duration to slow down page changes.
		try {
			// mScroller is a private ViewPager field reached by reflection. If it cannot be found
			// or set, the exception is caught and the default scroller stays.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			FixedDurationScroller scroller = new FixedDurationScroller(this, new SmoothInterpolator());
			scroller.scrollDuration = 500;
			mScroller.setAccessible(true);
			mScroller.set(viewPager, scroller);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// false keeps the normal drawing order of pages while the transformer is applied during
		// scrolls.
		viewPager.setPageTransformer(false, new ParallaxPageTransformer());


		// Replaced only when null or empty, so the value set by an earlier screen is reused.
		if (MyApplication.sharedText == null || MyApplication.sharedText.equalsIgnoreCase("")) {
			MyApplication.sharedText = ApiClient.getApiKey();
		}

		tabLayout = (TabLayout) findViewById(R.id.activity_online_tab_layout);
		// The callback receives this activity. The arrow checks further down read the still empty
		// categories; the callback sets the arrows again once the list has arrived.
		ApiClient.getClient().create(CategoryService.class).loadOnlineCategories(14).enqueue(new CategoriesLoadCallback(this));
		// The page listener gets this activity, so it can read the categories list and the arrows.
		viewPager.addOnPageChangeListener(new CategoryPageChangeListener(this));

		categoriesButton = (RelativeLayout) findViewById(R.id.activity_online_categories_button);
		backButton = (RelativeLayout) findViewById(R.id.activity_online_back_button);
		premiumButton = (RelativeLayout) findViewById(R.id.activity_online_premium_button);

		categoriesListIntent = new Intent(getApplicationContext(), CategoriesListActivity.class);
		categoriesGridIntent = new Intent(getApplicationContext(), CategoriesGridActivity.class);

		// Every hint, arrow and scroll listener receives this activity, so it can act on the pager
		// and views held in its fields.
		leftHint.setOnClickListener(new CategoryAdClickListener(this));

		rightHint.setOnClickListener(new NoOpClickListener(this));
		leftArrow.setOnClickListener(new PreviousPageClickListener(this));
		rightArrow.setOnClickListener(new NextPageClickListener(this));

		leftScrollButton.setOnClickListener(new LeftScrollClickListener(this));
		rightScrollButton.setOnClickListener(new ActivityAdClickListener(this));

		try {
			if (!hasStoragePermission()) {
				try {
					// 1200 is the request code returned with the user's answer. The request is
					// asynchronous, so onCreate carries on before the answer arrives.
					ActivityCompat.requestPermissions(OnlineActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1200);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// At creation the pager is on page 0, so this check hides the left arrow.
			if (viewPager.getCurrentItem() == 0) {
				leftArrow.setVisibility(View.GONE);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (viewPager.getCurrentItem() == 1) {
				leftArrow.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}


		try {
			// With categories still empty, size() - 1 is -1 and size() - 2 is -2. Neither matches
			// page 0, so the right arrow keeps its layout visibility.
			if (viewPager.getCurrentItem() == categories.size() - 1) {
				rightArrow.setVisibility(View.GONE);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (viewPager.getCurrentItem() == categories.size() - 2) {
				rightArrow.setVisibility(View.VISIBLE);

			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		categoriesButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		premiumButton.setOnClickListener(this);
	}

	public boolean hasStoragePermission() {
		// Before API 23, storage permission is granted at install, so only newer versions check it
		// at runtime.
		boolean hasPermission = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				|| (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED);
		return hasPermission;
	}

	/**
	 * Builds one page per category. Pages are keyed by the view itself: instantiateItem returns the
	 * inflated root and destroyItem removes that same object.
	 */
	public class CategoryPagerAdapter extends PagerAdapter {

		public Context context;
		public LayoutInflater inflater;

		/**
		 * The inflater comes from the given context and inflates every page.
		 */
		public CategoryPagerAdapter(Context context) {
			this.context = context;
			this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// PagerAdapter needs notifyDataSetChanged after this list changes before the new count
			// is used.
			return categories.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The cast requires item_online's root to be a RelativeLayout. Any other root type
			// throws ClassCastException here and in destroyItem.
			return view == ((RelativeLayout) object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return categories.get(position).name;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated with attachToRoot false and added to the container below, after its image
			// and title are set.
			View view = this.inflater.inflate(R.layout.item_online, container, false);

			try {
				ImageView iconView = (ImageView) view.findViewById(R.id.item_online_icon);
				TextView titleView = (TextView) view.findViewById(R.id.item_online_title);

				Glide.with(getApplicationContext()).load(categories.get(position).url).thumbnail(imageRequest).into(iconView);
				titleView.setText(categories.get(position).name);
				// A light gray shadow of radius 1.5, offset one pixel left and one pixel down.
				titleView.setShadowLayer(1.5f, -1f, 1f, Color.LTGRAY);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// Added even when the binding above failed, so every position still has a page view to
			// return.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((RelativeLayout) object);
		}
	}

}
