/*
 * Settings screen that switches between the day and night themes, opens the column-count dialog,
 * the store rating page, a share sheet and the privacy page, and leads into the vault screen,
 * sometimes after an interstitial ad. The theme is read from MyApplication in onCreate before
 * super.onCreate so the chosen night mode applies to this window. A theme change stores the new
 * mode, then finishes and relaunches this activity with themechangeFLAG set. That flag, restored
 * in onCreate, makes leaving the screen by the back key or back button start PhotosActivity and
 * finish the task instead of returning to the caller.
 */
package com.minetia.gallery.Activity;

import app.dialogs.ColumnsDialogFragment;
import app.gallery.listeners.SettingsAdListener;
import app.gallery.listeners.SettingsSortListener;
import app.media.AdManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.Vault.Vault_Activity;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView back_img;

    public RelativeLayout lay_column;
    public RelativeLayout lay_rating;
    public RelativeLayout lay_share;

    public RelativeLayout lay_showhiddensettings;
    public RelativeLayout lay_privacy;
    public TextView txt_version;
    /**
     * True when night mode was active when this instance was created; a theme click that would
     * pick the mode already in use does nothing.
     */
    public boolean settingTHEME;
    public ImageView themeOnImageView;
    public ImageView themeOffImageView;
    public LinearLayout nightLay;
    public LinearLayout dayLay;
    /**
     * Comes from the themechangeFLAG extra or is set by a theme click; when true, leaving goes to
     * a fresh PhotosActivity rather than back.
     */
    public boolean flag = false;
    /**
     * RESULT_OK is reported only when both this and mSetSortOrder are true; this one comes from
     * the DateScreen extra, while mSetSortOrder starts false and this class only reads it.
     */
    public boolean mSetTemperatureUnit = false;
    public boolean mSetSortOrder = false;

    @Override
    public void onBackPressed() {
        // After a theme change the task still holds activities built with the old theme, so the
        // whole task is finished and PhotosActivity is started fresh with themechanged false.
        if (flag) {

            startActivity(new Intent(getApplicationContext(), PhotosActivity.class).putExtra("themechanged", false));
            finishAffinity();
            finish();
        } else {
            // With no result set, the caller receives RESULT_CANCELED.
            if (mSetSortOrder && mSetTemperatureUnit)
                setResult(RESULT_OK);
            
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        Exception e2;
        int id = view.getId();
        // The night layout is handled in the else branch at the end; every other id goes through
        // the switch, and ids not listed there do nothing.
        if (id != R.id.nightthemeLayout) {
            switch (id) {
                case R.id.back_btn:
                    // super.onBackPressed is called directly here, so the checks of this class's
                    // onBackPressed are repeated rather than reused.
                    if (flag) {
                        startActivity(new Intent(getApplicationContext(), PhotosActivity.class).putExtra("themechanged", false));
                        finishAffinity();
                        finish();
                    } else {
                        if (mSetSortOrder && mSetTemperatureUnit)
                            setResult(RESULT_OK);
                        
                        super.onBackPressed();
                    }

                    break;

                case R.id.daythemelayout:
                    // Acts only while night mode is current. The mode is saved first, then this
                    // activity's own intent is reused with themechangeFLAG true so the relaunched
                    // copy keeps the exit-to-PhotosActivity behaviour, and NO_ANIMATION hides the
                    // swap.
                    if (this.settingTHEME) {
                        flag = true;
                        MyApplication.getInstance().setNightMode(false);
                        Intent relaunchIntent = getIntent();
                        relaunchIntent.putExtra("themechangeFLAG", flag);
                        // restart without animation to apply the theme
                        relaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        startActivity(relaunchIntent);
                    }
                    return;

                case R.id.ratingsLayout:
                    // If no installed app handles ACTION_VIEW for the store link, the exception is
                    // caught and logged and the screen stays as it is.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.photoviewer"));

                        startActivity(intent);
                        // soundEnabled is cleared only after the external activity started without
                        // throwing.
                        MyApplication.soundEnabled = false;
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }


                case R.id.shareLayout:
                    try {

                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");

                        // The text starts with a newline and ends with the store link; the app
                        // name goes in as the subject.
                        String shareBody = "\n Gallery App and use Photo,Video,Vault with more Features.\n\n" + "https://play.google.com/store/apps/details?id=" + "com.example.photoviewer";

                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.app_name));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        // createChooser shows the app picker every time, even when the user has a
                        // default app for sharing text.
                        startActivity(Intent.createChooser(sendIntent, "Share this app via:"));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case R.id.privacyLayout:
                    // Opens the privacy page and, as with rating, clears soundEnabled afterwards.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://photo-viewer.example/privacy_policy"));
                    startActivity(intent);
                    MyApplication.soundEnabled = false;
                    return;
                case R.id.opencolumn:
                    // The dialog reports back through SettingsSortListener, which holds this
                    // activity.
                    ColumnsDialogFragment dialogFragment = new ColumnsDialogFragment(new SettingsSortListener(this));
                    dialogFragment.show(getFragmentManager(), "");

                    return;
                case R.id.showhiddensettings:
                        // When hiddenFilesVisible is set and an interstitial is loaded, the ad is
                        // shown and SettingsAdListener handles what follows it; otherwise a new ad
                        // load is requested and the vault opens at once. When hiddenFilesVisible
                        // is false the vault opens with no ad work.
                        if (MyApplication.hiddenFilesVisible) {
                            if (AdManager.interstitial != null && AdManager.interstitial.isLoaded()) {
                                AdManager.interstitial.setAdListener(new SettingsAdListener(this));
                                AdManager.interstitial.show();
                                return;
                            } else {
                                AdManager.loadInterstitial(this);
                                try {
                                    startActivity(new Intent(getApplicationContext(), Vault_Activity.class));
                                    return;
                                } catch (Exception e) {
                                    e2 = e;
                                }
                            }
                        } else {
                            try {
                                startActivity(new Intent(getApplicationContext(), Vault_Activity.class));
                                return;
                            } catch (Exception e) {
                                e2 = e;
                            }
                        }
                        // Reached only when a startActivity call threw, since every success path
                        // returns; e2 then holds that exception.
                        e2.printStackTrace();
                    return;


            }
        } else if (!this.settingTHEME) {
            // Mirrors the day case with the mode set to true, and acts only while day mode is
            // current.
            MyApplication.getInstance().setNightMode(true);
            Intent relaunchIntent = getIntent();
            flag = true;
            relaunchIntent.putExtra("themechangeFLAG", flag);
            relaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(relaunchIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The default night mode is set before super.onCreate so the theme is in place when the
        // window and content view are built.
        if (MyApplication.getInstance().isNightMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            this.settingTHEME = true;
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            this.settingTHEME = false;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Both extras default to false when absent, so a plain launch leaves flag and
        // mSetTemperatureUnit false.
        try {
            flag = getIntent().getBooleanExtra("themechangeFLAG", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mSetTemperatureUnit = getIntent().getBooleanExtra("DateScreen", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        txt_version = findViewById(R.id.txt_version);
        back_img = findViewById(R.id.back_btn);

        lay_rating = findViewById(R.id.ratingsLayout);
        lay_share = findViewById(R.id.shareLayout);
        lay_privacy = findViewById(R.id.privacyLayout);
        lay_column = findViewById(R.id.opencolumn);
        lay_showhiddensettings = findViewById(R.id.showhiddensettings);

        themeOffImageView = findViewById(R.id.lightthemeImageView);
        themeOnImageView = findViewById(R.id.nightthemeImageView);
        nightLay = findViewById(R.id.nightthemeLayout);

        dayLay = findViewById(R.id.daythemelayout);

        // Only the check mark for the mode in use is filled; the other shows unchecked.
        if (settingTHEME) {
            themeOnImageView.setImageResource(R.drawable.check);
            themeOffImageView.setImageResource(R.drawable.uncheck);
        } else {
            themeOnImageView.setImageResource(R.drawable.uncheck);
            themeOffImageView.setImageResource(R.drawable.check);
        }
        // All eight views share this activity as listener, and onClick tells them apart by view
        // id.
        nightLay.setOnClickListener(this);
        dayLay.setOnClickListener(this);


        back_img.setOnClickListener(this);
        lay_rating.setOnClickListener(this);
        lay_share.setOnClickListener(this);
        lay_showhiddensettings.setOnClickListener(this);
        lay_privacy.setOnClickListener(this);
        lay_column.setOnClickListener(this);

        txt_version.setText("V2.0.4");

        // The banner ad is placed into the view_banner container.
        AdManager.showBanner(this, (LinearLayout) findViewById(R.id.view_banner));
    }

}
