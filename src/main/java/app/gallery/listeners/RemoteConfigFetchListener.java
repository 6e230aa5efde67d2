/*
 * Applies the remote configuration read from a Firebase snapshot. onDataChange reads fixed keys as
 * strings, booleans and longs, and caches all of them as one JSON string under StoreData. It
 * copies message, status, url and version into MyApplication.adHelper, then sets the ad unit ids
 * and many MyApplication static fields. Each assignment sits in its own try block, so one failure
 * does not stop the rest. The method ends by calling the activity's startUpdate, while a cancelled
 * read is only printed.
 */
package app.gallery.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.media.AdManager;

import com.google.android.gms.ads.MobileAds;
import com.minetia.gallery.Activity.PhotosActivity;
import com.minetia.gallery.Extera.AppOpenManager;
import com.minetia.gallery.MyApplication;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import config.AppConfig;

public class RemoteConfigFetchListener implements ValueEventListener {
    public final PhotosActivity activity;
    public final SharedPreferences preferences;
    /**
     * activity supplies moreAppsLayout and startUpdate, while activity1 is the context passed to
     * MobileAds, AdManager and the animation loader.
     */
    public final Activity activity1;

    public RemoteConfigFetchListener(PhotosActivity photosActivity, SharedPreferences sharedPreferences, Activity activity1) {
        this.activity = photosActivity;
        this.preferences = sharedPreferences;
        this.activity1 = activity1;
    }

    @Override
    public void onCancelled(DatabaseError configError) {
        // A cancelled read only prints: nothing is stored and startUpdate is not called.
        System.out.println(new StringBuilder("The read failed: ").append(configError.getMessage()).toString());
    }

    @Override
    public void onDataChange(DataSnapshot configSnapshot) {
        // A boolean or number key that is missing or null would throw on unboxing: nothing is
        // stored or applied.
        if (RemoteConfigListener.lacksANumber(configSnapshot)) return;
        // A missing string key yields null rather than an exception, and that null is cached and
        // assigned as it is; a non-string value throws ClassCastException.
        String str = (String) configSnapshot.child("GoogAppBanner").getValue();
        String str2 = (String) configSnapshot.child("GoogAppFull").getValue();
        String str3 = (String) configSnapshot.child("GoogAppId").getValue();
        String str4 = (String) configSnapshot.child("GoogAppNative").getValue();
        String str5 = (String) configSnapshot.child("GoogleAppOpen").getValue();
        boolean booleanValue = ((Boolean) configSnapshot.child("GoogleFLAG").getValue()).booleanValue();
        boolean booleanValue2 = ((Boolean) configSnapshot.child("GoogleAppOpneFlag").getValue()).booleanValue();
        // Firebase returns whole numbers as Long, so these casts hold for integer values; a
        // fractional number arrives as Double and throws ClassCastException out of onDataChange.
        long longValue = ((Long) configSnapshot.child("GoogleFullCount").getValue()).longValue();
        long longValue2 = ((Long) configSnapshot.child("GoogleFullCountUnder").getValue()).longValue();
        long longValue3 = ((Long) configSnapshot.child("album_under").getValue()).longValue();
        long longValue4 = ((Long) configSnapshot.child("appBCount").getValue()).longValue();
        long longValue5 = ((Long) configSnapshot.child("bCount").getValue()).longValue();
        boolean booleanValue3 = ((Boolean) configSnapshot.child("checkMoreApp").getValue()).booleanValue();
        long longValue6 = ((Long) configSnapshot.child("dCount").getValue()).longValue();
        long longValue7 = ((Long) configSnapshot.child("fCount").getValue()).longValue();
        String str6 = (String) configSnapshot.child("message").getValue();
        String str7 = (String) configSnapshot.child("moreAppLink").getValue();
        String str8 = (String) configSnapshot.child("moreAppicon").getValue();
        long longValue8 = ((Long) configSnapshot.child("status").getValue()).longValue();
        String str9 = (String) configSnapshot.child("url").getValue();
        long longValue9 = ((Long) configSnapshot.child("version_code").getValue()).longValue();
        long longValue10 = ((Long) configSnapshot.child("whCount").getValue()).longValue();
        long longValue11 = ((Long) configSnapshot.child("wpCount").getValue()).longValue();
        System.out.println("REAL DATA  =======>>>>> " + str);
        // Cache the fetched values in preferences as JSON
        JsonObject jsonBuilderA = new JsonObject();
        jsonBuilderA.addProperty("GoogAppBanner", str);
        jsonBuilderA.addProperty("GoogAppFull", str2);
        jsonBuilderA.addProperty("GoogAppId", str3);
        jsonBuilderA.addProperty("GoogAppNative", str4);
        jsonBuilderA.addProperty("GoogleAppOpen", str5);
        jsonBuilderA.addProperty("GoogleFLAG", Boolean.valueOf(booleanValue));
        jsonBuilderA.addProperty("GoogleAppOpneFlag", Boolean.valueOf(booleanValue2));
        jsonBuilderA.addProperty("GoogleFullCount", Long.valueOf(longValue));
        jsonBuilderA.addProperty("GoogleFullCountUnder", Long.valueOf(longValue2));
        jsonBuilderA.addProperty("album_under", Long.valueOf(longValue3));
        jsonBuilderA.addProperty("appBCount", Long.valueOf(longValue4));
        jsonBuilderA.addProperty("bCount", Long.valueOf(longValue5));
        jsonBuilderA.addProperty("checkMoreApp", Boolean.valueOf(booleanValue3));
        jsonBuilderA.addProperty("dCount", Long.valueOf(longValue6));
        jsonBuilderA.addProperty("fCount", Long.valueOf(longValue7));
        jsonBuilderA.addProperty("message", str6);
        jsonBuilderA.addProperty("moreAppLink", str7);
        jsonBuilderA.addProperty("moreAppicon", str8);
        jsonBuilderA.addProperty("status", Long.valueOf(longValue8));
        jsonBuilderA.addProperty("url", str9);
        jsonBuilderA.addProperty("version_code", Long.valueOf(longValue9));
        jsonBuilderA.addProperty("whCount", Long.valueOf(longValue10));
        jsonBuilderA.addProperty("wpCount", Long.valueOf(longValue11));
        String string = jsonBuilderA.toString();
        // apply writes to disk in the background, and the in-memory preferences hold the new value
        // once it returns.
        this.preferences.edit().putString("StoreData", string).apply();
        AppConfig appConfig = MyApplication.adHelper;
        appConfig.message = str6;
        // The (int) casts keep the low 32 bits, so a long outside int range wraps; for example,
        // 4294967297 becomes 1.
        appConfig.status = (int) longValue8;
        appConfig.url = str9;
        appConfig.version = (int) longValue9;
        try {
            // With GoogleFLAG set, ads are initialized and the four unit strings are stored.
            // Otherwise only appOpenAdUnitId is cleared, and the other unit ids keep their old values.
            if (booleanValue) {
                try {
                    // If initialization throws, the exception is printed and the unit ids below
                    // are still assigned.
                    MobileAds.initialize(this.activity1, str3, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    MyApplication.bannerAdUnitId = str;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    MyApplication.interstitialAdUnitId = str2;
                    // The load runs after interstitialAdUnitId is set.
                    AdManager.loadInterstitial(this.activity1);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                try {
                    MyApplication.nativeAdUnitId = str4;
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                try {
                    MyApplication.appOpenAdUnitId = str5;
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            } else {
                try {
                    MyApplication.appOpenAdUnitId = "";
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
            }
        } catch (Exception e7) {
            e7.printStackTrace();
        }
        try {
            // GoogleAppOpneFlag feeds shuffleEnabled. Each fetch with it true constructs a new
            // AppOpenManager on the application instance.
            MyApplication.shuffleEnabled = booleanValue2;
            if (MyApplication.shuffleEnabled) {
                try {
                    new AppOpenManager(MyApplication.getInstance());
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
            }
        } catch (Exception e9) {
            e9.printStackTrace();
        }
        try {
            // checkMoreApp feeds premiumUnlocked, which decides below whether moreAppsLayout is
            // shown.
            MyApplication.premiumUnlocked = booleanValue3;
        } catch (Exception e10) {
            e10.printStackTrace();
        }
        try {
            // moreAppLink goes into cachedSearchQuery, which OpenLinkClickListener opens.
            // moreAppicon goes into selectedAlbum.
            MyApplication.cachedSearchQuery = str7;
        } catch (Exception e11) {
            e11.printStackTrace();
        }
        try {
            MyApplication.selectedAlbum = str8;
        } catch (Exception e12) {
            e12.printStackTrace();
        }
        try {
            if (MyApplication.premiumUnlocked) {
                // The layout is only ever shown here. A false checkMoreApp leaves visible any
                // layout that an earlier fetch showed.
                Animation animationLoadAnimation = AnimationUtils.loadAnimation(this.activity1, 2130771980);
                this.activity.moreAppsLayout.startAnimation(animationLoadAnimation);
                this.activity.moreAppsLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e13) {
            e13.printStackTrace();
        }
        try {
            // Counts map to differently named fields: fCount to sortMode, bCount to layoutMode,
            // wpCount to thumbnailSize, whCount to spanCount, appBCount to dateFormat and dCount
            // to themeIndex.
            MyApplication.sortMode = (int) longValue7;
        } catch (Exception e14) {
            e14.printStackTrace();
        }
        try {
            MyApplication.layoutMode = (int) longValue5;
        } catch (Exception e15) {
            e15.printStackTrace();
        }
        try {
            MyApplication.thumbnailSize = (int) longValue11;
        } catch (Exception e16) {
            e16.printStackTrace();
        }
        try {
            MyApplication.spanCount = (int) longValue10;
        } catch (Exception e17) {
            e17.printStackTrace();
        }
        try {
            MyApplication.dateFormat = (int) longValue4;
        } catch (Exception e18) {
            e18.printStackTrace();
        }
        try {
            MyApplication.themeIndex = (int) longValue6;
        } catch (Exception e19) {
            e19.printStackTrace();
        }
        try {
            MyApplication.animationStyle = (int) longValue3;
            // The sum is taken in long before the cast. For example, album_under 3 gives
            // animationStyle 3 and slideshowSpeed 4.
            MyApplication.slideshowSpeed = (int) (longValue3 + 1);
        } catch (Exception e20) {
            e20.printStackTrace();
        }
        // startUpdate runs last, after every field above is set, and only for a snapshot that
        // passed the number check.
        this.activity.startUpdate();
    }
}
