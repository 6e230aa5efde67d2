/*
 * Hosts two StatusFragment pages in a ViewPager under a custom two-tab header; the first page is
 * built with false and the second with true. onCreate wires the tab containers, header title, back
 * and settings buttons to listener classes, colours the left tab as selected, and shows a banner
 * in the advert holder. Page changes go to WhatsappPageChangeListener. onResume reloads the second
 * fragment's statuses only when that page is showing.
 */
package com.minetia.gallery.Activity;

import app.gallery.listeners.WhatsappPageChangeListener;
import app.gallery.listeners.WhatsappFirstTabClickListener;
import app.gallery.listeners.WhatsappSecondTabClickListener;
import app.gallery.listeners.WhatsappFinishClickListener;
import app.gallery.listeners.WhatsappBackClickListener;
import app.gallery.listeners.WhatsappLaunchClickListener;

import app.media.AdManager;

import app.status.StatusFragment;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

public class WhatsappActivity extends AppCompatActivity {
    public StatusFragment firstFragment;
    public ImageView leftTabIcon;
    public TextView leftTabLabel;
    public TextView headerTitle;
    public LinearLayout leftTabContainer;
    public LinearLayout rightTabContainer;
    public ImageView rightTabIcon;
    public TextView rightTabLabel;
    public ImageView backButton;
    public StatusFragment secondFragment;
    public ImageView settingsButton;
    public ViewPager tabPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The night mode setting is applied before super.onCreate, as in the viewer screen.
        AppCompatDelegate.setDefaultNightMode(MyApplication.getInstance().isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);
        tabPager = (ViewPager) findViewById(R.id.container);
        leftTabContainer = (LinearLayout) findViewById(R.id.tab_1);
        rightTabContainer = (LinearLayout) findViewById(R.id.tab_2);
        leftTabIcon = ((ImageView) findViewById(R.id.image_1));
        rightTabIcon = ((ImageView) findViewById(R.id.image_2));
        leftTabLabel = ((TextView) findViewById(R.id.text_1));
        rightTabLabel = ((TextView) findViewById(R.id.text_2));
        headerTitle = ((TextView) findViewById(R.id.title_txt));
        backButton = ((ImageView) findViewById(R.id.back_btn));
        settingsButton = ((ImageView) findViewById(R.id.setting_btn));
        tabPager.setAdapter(new WhatsappPagerAdapter(getSupportFragmentManager()));
        tabPager.addOnPageChangeListener(new WhatsappPageChangeListener(this));
        // Icon tinting needs API 21, so older devices mark the selected tab by label colour only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            leftTabIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.tab_selected)));
        }
        leftTabLabel.setTextColor(getResources().getColor(R.color.tab_selected));
        leftTabContainer.setOnClickListener(new WhatsappFirstTabClickListener(this));
        rightTabContainer.setOnClickListener(new WhatsappSecondTabClickListener(this));
        headerTitle.setOnClickListener(new WhatsappFinishClickListener(this));
        backButton.setOnClickListener(new WhatsappBackClickListener(this));
        settingsButton.setOnClickListener(new WhatsappLaunchClickListener(this));
        AdManager.showBanner(this, (LinearLayout) findViewById(R.id.adv_holder));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen refreshes the list only when the second tab is current.
        if (tabPager.getCurrentItem() != 1) {
            return;
        }
        try {
            // Any failure while reloading is logged and ignored.
            secondFragment.loadStatuses();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class WhatsappPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fixed at two pages, matching the two tab containers.
         */
        public int pageCount = 2;

        public WhatsappPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Both fragments are created here and stored in the activity fields that getItem and
            // onResume use.
            firstFragment = new StatusFragment(false);
            secondFragment = new StatusFragment(true);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? firstFragment : secondFragment;
        }

        /**
         * After the system rebuilt the screen, the pager shows the fragments it restored rather
         * than the ones built in the constructor, so the fields follow the fragments shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            StatusFragment fragment = (StatusFragment) super.instantiateItem(container, position);
            if (position == 0) firstFragment = fragment; else secondFragment = fragment;
            return fragment;
        }
    }
}
