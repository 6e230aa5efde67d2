/*
 * Holds app-wide state in public static fields and small SharedPreferences helpers, and sets up
 * Firebase, the PIN app lock and the night-mode default when the process starts. onCreate stores
 * the running Application in instance, and getInstance hands it out afterwards. Each counter
 * getter and setter pair shares one preferences file named after the counter, and every pair uses
 * the key "count". Night mode is kept both in the nightMode field and under NIGHT_MODE in the
 * default preferences, which onCreate reads back to pick the AppCompat mode.
 */
package com.minetia.gallery;

import config.AppConfig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.minetia.gallery.Vault.Vault_Activity;
import com.minetia.gallery.Vault.Vault_CustomPinActivity;

public class MyApplication extends Application {
    public static int currentPosition;
    public static int mainGridSpan = 3;
    public static boolean adsEnabled = true;
    public static Vault_Activity vaultActivity;
    public static String sharedText = "";
    public static AppConfig adHelper = new AppConfig();
    public static boolean photoSyncEnabled = true;
    public static boolean thumbnailCacheEnabled = true;
    public static boolean autoBackupEnabled = true;
    public static boolean lockEnabled = true;
    public static int sortMode = 2;
    public static int layoutMode = 2;
    public static int thumbnailSize = 2;
    public static int spanCount = 2;
    public static int dateFormat = 2;
    public static int themeIndex = 2;
    public static int animationStyle = 2;
    public static int transitionType = 1;
    public static int zoomLevel = 1;
    public static int columnMode = 1;
    public static int sortDirection = 1;
    public static int viewStyle = 1;
    public static int gridStyle = 1;
    public static int slideshowSpeed = 1;
    public static String bannerAdUnitId = "0000";
    public static String interstitialAdUnitId = "0000";
    public static String nativeAdUnitId = "0000";
    public static String appOpenAdUnitId = "0000";
    public static boolean hiddenFilesVisible = true;
    public static boolean shuffleEnabled = true;
    public static boolean appOpenAdShowing = false;
    public static boolean soundEnabled = true;
    public static boolean premiumUnlocked = false;
    public static String cachedSearchQuery = "";
    public static String selectedAlbum = "";
    /**
     * Set to the running Application by onCreate and read through getInstance.
     */
    public static MyApplication instance = null;
    public static int statusBarHeight = 0;
    public static int navigationBarHeight = 0;
    // Grid columns of the list screens, 0 = auto (computed from the item count).
    public static int launchCounter = 0;
    public boolean nightMode = true;

    /**
     * Returns 1 when no count has been stored yet.
     */
    public static int getAppScreenOpenCount(Activity activity) {
        return activity.getSharedPreferences("AppScreenOpen", Context.MODE_PRIVATE).getInt("count", 1);
    }

    /**
     * Builds a new object only when onCreate has not yet stored one; after onCreate has run, every
     * call returns that same application object.
     */
    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    public static void setAppScreenOpenCount(Activity activity, int i) {
        activity.getSharedPreferences("AppScreenOpen", Context.MODE_PRIVATE).edit().putInt("count", i).apply();
    }

    /**
     * Works like the open count but uses the separate AppScreen file, so the two counters never
     * share a value; an unset count reads as 1.
     */
    public static int getAppScreenCount(Activity activity) {
        return activity.getSharedPreferences("AppScreen", Context.MODE_PRIVATE).getInt("count", 1);
    }

    public static void setAppScreenCount(Activity activity, int i) {
        activity.getSharedPreferences("AppScreen", Context.MODE_PRIVATE).edit().putInt("count", i).apply();
    }

    /**
     * An unset count reads as 5 columns here, while the main grid below reads as 3, the same as
     * the initial value of mainGridSpan.
     */
    public static int getGridCount(Activity activity) {
        return activity.getSharedPreferences("GridCount", Context.MODE_PRIVATE).getInt("count", 5);
    }

    /**
     * apply() writes to disk asynchronously but updates the in-memory preferences at once, so a
     * getGridCount call right afterwards already sees the new value.
     */
    public static void setGridCount(Activity activity, int i) {
        activity.getSharedPreferences("GridCount", Context.MODE_PRIVATE).edit().putInt("count", i).apply();
    }

    public static int getMainGridCount(Activity activity) {
        return activity.getSharedPreferences("MainGridCount", Context.MODE_PRIVATE).getInt("count", 3);
    }

    public static void setMainGridCount(Activity activity, int i) {
        activity.getSharedPreferences("MainGridCount", Context.MODE_PRIVATE).edit().putInt("count", i).apply();
    }

    /**
     * Persists under NIGHT_MODE, the key onCreate reads, and apply() writes asynchronously.
     * The AppCompatDelegate night mode is not changed here, so it follows the stored value at the
     * next onCreate.
     */
    public void setNightMode(boolean z) {
        this.nightMode = z;
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        edit.putBoolean("NIGHT_MODE", z);
        edit.apply();
    }

    public boolean isNightMode() {
        return this.nightMode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so any later getInstance call returns this object rather than building a
        // new one.
        instance = this;
        FirebaseApp.initializeApp(this);
        // The vault's PIN screen reads the PIN store of the app lock enabled here.
        LockManager.getInstance().enableAppLock(this, Vault_CustomPinActivity.class);
        FirebaseAnalytics.getInstance(this);
        // Defaults to true, so a fresh install starts in night mode; the value read here chooses
        // MODE_NIGHT_YES or MODE_NIGHT_NO below.
        this.nightMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("NIGHT_MODE", true);
        if (isNightMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's dimension resource by name; getIdentifier returns 0 when no such
        // resource exists, and the method then returns 0 instead of throwing.
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return activity.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    public static int getNavigationBarHeight(Activity activity) {
        // Same lookup for the navigation bar, so a device without the resource yields 0.
        int identifier = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier > 0) {
            return activity.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }
}
