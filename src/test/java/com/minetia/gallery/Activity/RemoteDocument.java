package com.minetia.gallery.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.TestDevice;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.media.AdManager;
import config.AppConfig;

/** The realtime-database document a tab reads ("update_SB", "ChangeFLAG"), and the values it sets. */
final class RemoteDocument {
    /**
     * The four tab screens the tests loop over; start casts each entry to Class<Activity>, so only
     * Activity subclasses belong here.
     */
    static final Class<?>[] TABS = {PhotosActivity.class, DateActivity.class, VideosActivity.class, AudioActivity.class};

    /**
     * Static, so it is shared by every test in the JVM; only closeAll empties it.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private RemoteDocument() {
    }

    /** update_SB with every key set to a value none of the fields starts with. */
    static JSONObject updateSb(int status, int version) throws Exception {
        // Every key gets its own value, and none equals what newProcess sets, so a field still at
        // its reset value shows the key was not applied. message and version_code both follow
        // version, e.g. version 15 gives "Version 15 is out" and version_code 15.
        return new JSONObject()
                .put("GoogAppBanner", "banner-1").put("GoogAppFull", "full-2").put("GoogAppId", "app-0")
                .put("GoogAppNative", "native-3").put("GoogleAppOpen", "open-4")
                .put("GoogleFLAG", true).put("GoogleAppOpneFlag", false)
                .put("GoogleFullCount", 7).put("GoogleFullCountUnder", 8).put("album_under", 3)
                .put("appBCount", 5).put("bCount", 6).put("checkMoreApp", true).put("dCount", 9).put("fCount", 10)
                .put("message", "Version " + version + " is out").put("moreAppLink", "https://more.example/app")
                .put("moreAppicon", "https://more.example/icon.png").put("status", status)
                .put("url", "https://update.example/get").put("version_code", version)
                .put("whCount", 11).put("wpCount", 12);
    }

    /** Writes the document the database stand-in answers from. */
    static void write(JSONObject updateSb, long changeFlag) throws Exception {
        // ChangeFLAG is always written; passing null for updateSb gives a document without that
        // node at all.
        JSONObject document = new JSONObject().put("ChangeFLAG", changeFlag);
        if (updateSb != null)
            document.put("update_SB", updateSb);
        // The stream is opened without append, so each call replaces the previous document
        // entirely.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "database.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(document.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The process-wide values as a new process has them (each start of a tab is a new process here). */
    static void newProcess() {
        MyApplication.adHelper = new AppConfig();
        // The chained assignment gives all four ad unit fields the same value.
        MyApplication.bannerAdUnitId = MyApplication.interstitialAdUnitId = MyApplication.nativeAdUnitId = MyApplication.appOpenAdUnitId = "0000";
        MyApplication.shuffleEnabled = true;
        MyApplication.soundEnabled = true;
        MyApplication.premiumUnlocked = false;
        MyApplication.cachedSearchQuery = "";
        MyApplication.selectedAlbum = "";
        MyApplication.sortMode = MyApplication.layoutMode = MyApplication.thumbnailSize = MyApplication.spanCount = 2;
        MyApplication.dateFormat = MyApplication.themeIndex = MyApplication.animationStyle = 2;
        MyApplication.slideshowSpeed = 1;
        // Clearing it keeps an interstitial loaded by an earlier start from carrying into the next
        // one.
        AdManager.interstitial = null;
    }

    /** Starts a tab and lets the database answer. */
    @SuppressWarnings("unchecked")
    static Activity start(Class<?> tab) throws InterruptedException {
        Activity activity = open((Class<Activity>) tab, new Intent());
        TestDevice.settle();
        return activity;
    }

    /** Starts a screen; closeAll ends it, so no window or theme listener outlives the test. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup drives the screen through create, start, resume and visible before get returns it.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // The controller is recorded before setup runs, so closeAll still closes it if setup
        // throws.
        STARTED.add(controller);
        return controller.setup().get();
    }

    /**
     * Closes every screen opened since the last call, in the order they were opened, then empties
     * the list so a second call does nothing.
     */
    static void closeAll() {
        for (ActivityController<?> controller : STARTED)
            controller.close();
        STARTED.clear();
    }

    /** Starts a tab as a new process on a fresh install (no cache), reading the document. */
    static Activity firstStart(Class<?> tab) throws InterruptedException {
        // commit writes synchronously, so the cache is already empty when the tab reads it during
        // start.
        RuntimeEnvironment.getApplication().getSharedPreferences("CatchPreferance", Context.MODE_PRIVATE).edit().clear().commit();
        newProcess();
        return start(tab);
    }

    /** The remote values where their readers read them. */
    static String applied() {
        // Joins the same static fields newProcess resets into one space-separated string, so a
        // test can check every applied value with a single assertion.
        AppConfig info = MyApplication.adHelper;
        return "ads " + MyApplication.bannerAdUnitId + " " + MyApplication.interstitialAdUnitId + " " + MyApplication.nativeAdUnitId
                + " " + MyApplication.appOpenAdUnitId + " open " + MyApplication.shuffleEnabled
                + " counters " + MyApplication.sortMode + " " + MyApplication.layoutMode + " "
                + MyApplication.thumbnailSize + " " + MyApplication.spanCount + " " + MyApplication.dateFormat + " "
                + MyApplication.themeIndex + " " + MyApplication.animationStyle + " " + MyApplication.slideshowSpeed
                + " more " + MyApplication.premiumUnlocked + " " + MyApplication.cachedSearchQuery + " "
                + MyApplication.selectedAlbum + " update " + info.status + " " + info.version + " " + info.message
                + " " + info.url;
    }

    /**
     * Gives "" when StoreData is absent, as it is right after firstStart clears the preferences
     * and before a tab stores anything.
     */
    static String cache() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CatchPreferance", Context.MODE_PRIVATE)
                .getString("StoreData", "");
    }
}
