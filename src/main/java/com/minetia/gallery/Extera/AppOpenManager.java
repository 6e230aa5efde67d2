/*
 * Loads an app-open ad and shows it when the app's process comes back to the foreground. The
 * constructor registers for activity callbacks, which keep currentActivity set to the last started
 * or resumed activity, and for process lifecycle events, whose ON_START runs onStart. onStart
 * shows an ad only while MyApplication.soundEnabled is true; otherwise it just resets the flag to
 * true, so clearing it skips exactly one return. A loaded ad is stored through setAd and counts as
 * available while it is non-null.
 */
package com.minetia.gallery.Extera;

import app.media.AppOpenFullScreenCallback;
import app.media.AppOpenLoadCallback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.minetia.gallery.MyApplication;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Static, so it is shared by every manager instance.
     */
    public static boolean adShowing = false;

    public AppOpenAd appOpenAd = null;
    public Activity currentActivity;

    public final MyApplication application;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;


    /**
     * Constructor
     */
    public AppOpenManager(MyApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad
     */
    public void loadAd() {

        // Do not load ad if there is an unused ad.
        if (isAdAvailable())
            return;

        // The callback is given this manager, so that the loaded ad can be stored on it.
        loadCallback =
                new AppOpenLoadCallback(this);
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                application, MyApplication.appOpenAdUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

    }

    /**
     * Stores the loaded ad on the given manager.
     */
    public static AppOpenAd setAd(AppOpenManager manager, AppOpenAd ad) {
        // Static with an explicit manager so callback classes can store the ad; it also returns
        // the ad for chaining.
        manager.appOpenAd = ad;
        return ad;
    }


    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Only a null check, so a stored ad counts as available however long it has been held.
        return appOpenAd != null;
    }


    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {

        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!adShowing && isAdAvailable()) {
            // When this flag is off, an available ad is kept but neither shown nor reloaded.
            if (MyApplication.shuffleEnabled) {
                Log.d(LOG_TAG, "Will show ad.");

                AppOpenFullScreenCallback fullScreenContentCallback =
                        new AppOpenFullScreenCallback(this);

                appOpenAd.show(currentActivity, fullScreenContentCallback);
            } else {
                Log.d(LOG_TAG, "GoogleAppOpneFlag FLASE");
            }
        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // Also reached while an ad is showing; loadAd then returns at once if an ad is still
            // stored.
            loadAd();
        }
    }


    /**
     * LifecycleObserver methods
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // A false flag means the app returned from a share started here, so one ad is skipped.
        if (MyApplication.soundEnabled){
            showAdIfAvailable();
        }else{
            MyApplication.soundEnabled = true;
        }

        Log.d(LOG_TAG, "onStart");
    }

    /**
     * ActivityLifecycleCallback methods
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed update the target, so the ad shows over the most recent
        // activity.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }
}
