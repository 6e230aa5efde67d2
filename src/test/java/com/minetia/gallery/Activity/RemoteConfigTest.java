/*
 * Checks how every tab handles the remote config document update_SB, driven through
 * RemoteDocument. On a first start a tab reads the document, applies it and caches it under
 * "StoreData" in the CatchPreferance preferences. On later starts the tab applies the cache
 * instead. When the document's ChangeFLAG differs from the stored "changeFLAG", the tab clears the
 * cache and stores the new flag. RemoteDocument.applied() renders the applied settings as one
 * string, so each test compares it with APPLIED or with its value before the start. A document or
 * cache missing a key applies and caches nothing.
 */
package com.minetia.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.TestDevice;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Iterator;

/** update_SB on every tab: read and cached on a first start, the cache on later starts, ChangeFLAG. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * The applied() string expected after applying updateSb(0, 15). Its "update 0" part follows
     * the first argument of updateSb, which is why one test swaps it for "update 2".
     */
    private static final String APPLIED = "ads banner-1 full-2 native-3 open-4 open false counters 10 6 12 11 5 9 3 4"
            + " more true https://more.example/app https://more.example/icon.png"
            + " update 0 15 Version 15 is out https://update.example/get";

    @Before
    public void device() {
        TestDevice.start();
    }

    @After
    public void endProcess() {
        RemoteDocument.closeAll();
        RemoteDocument.newProcess();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CatchPreferance", Context.MODE_PRIVATE);
    }

    /** A tab started with this cache and ChangeFLAG stored, as a new process. */
    private static Activity startWithCache(Class<?> tab, String cache) throws Exception {
        // commit() writes synchronously, so the values are on disk before newProcess() drops the
        // in-memory state and the tab starts.
        prefs().edit().putString("StoreData", cache).putLong("changeFLAG", 1).commit();
        // The second argument of RemoteDocument.write is the flag the document carries: here the
        // stored flag 1 either matches it or, when the test wrote 2, differs from it.
        RemoteDocument.newProcess();
        return RemoteDocument.start(tab);
    }

    @Test
    public void firstStartCachesUpdateSbAndAppliesItOnEveryTab() throws Exception {
        JSONObject remote = RemoteDocument.updateSb(0, 15);
        RemoteDocument.write(remote, 1);
        for (Class<?> tab : RemoteDocument.TABS) {
            RemoteDocument.firstStart(tab);
            assertEquals(tab.getSimpleName(), APPLIED, RemoteDocument.applied());
            JSONObject cached = new JSONObject(RemoteDocument.cache());
            // Every key of the remote document must reach the cache with the same value, compared
            // as strings so numbers and booleans match however they were parsed.
            for (Iterator<String> keys = remote.keys(); keys.hasNext(); ) {
                String key = keys.next();
                assertEquals(tab.getSimpleName() + " " + key, remote.get(key).toString(), cached.get(key).toString());
            }
        }
    }

    @Test
    public void laterStartsApplyTheCacheAndItsStatusOnEveryTab() throws Exception {
        RemoteDocument.write(null, 1);
        for (Class<?> tab : RemoteDocument.TABS) {
            // The cache is given status 2 in place of 0, and applying it also starts
            // Notification1Activity on every tab.
            Activity activity = startWithCache(tab, RemoteDocument.updateSb(2, 15).toString());
            assertEquals(tab.getSimpleName(), APPLIED.replace("update 0", "update 2"), RemoteDocument.applied());
            // A later start leaves the cache exactly as stored; it does not rewrite it.
            assertEquals(RemoteDocument.updateSb(2, 15).toString(), RemoteDocument.cache());
            assertEquals(Notification1Activity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void changedFlagClearsTheCacheOnEveryTab() throws Exception {
        // The document flag 2 differs from the stored 1, so each start clears the cache and stores
        // 2.
        RemoteDocument.write(null, 2);
        for (Class<?> tab : RemoteDocument.TABS) {
            startWithCache(tab, RemoteDocument.updateSb(0, 15).toString());
            assertEquals(tab.getSimpleName(), "", RemoteDocument.cache());
            assertEquals(2, prefs().getLong("changeFLAG", 0));
        }
    }

    @Test
    public void appOpenAdThatNeverFillsLeavesTheTabOpen() throws Exception {
        RemoteDocument.write(RemoteDocument.updateSb(0, 15).put("GoogleAppOpneFlag", true), 1);
        // Two process starts show that both the first start and the start from the cache behave
        // the same way when the app-open ad never fills.
        for (int start = 0; start < 2; start++) {
            RemoteDocument.newProcess();
            Activity tab = RemoteDocument.start(PhotosActivity.class);
            assertTrue(MyApplication.shuffleEnabled);
            // The tab starts no other activity and stays open while the ad is pending.
            assertNull(shadowOf(tab).getNextStartedActivity());
            assertFalse(tab.isFinishing());
        }
    }

    @Test
    public void missingDocumentAppliesAndCachesNothing() throws Exception {
        RemoteDocument.newProcess();
        // The applied state from before any tab starts is the baseline, so "nothing applied" means
        // the string does not change.
        String before = RemoteDocument.applied();
        for (Class<?> tab : RemoteDocument.TABS) {
            RemoteDocument.start(tab);
            assertEquals(tab.getSimpleName(), before, RemoteDocument.applied());
            assertEquals("", RemoteDocument.cache());
        }
    }

    @Test
    public void cacheMissingAKeyAppliesNothingButTheFlagIsStillChecked() throws Exception {
        RemoteDocument.write(null, 2);
        RemoteDocument.newProcess();
        String before = RemoteDocument.applied();
        for (Class<?> tab : RemoteDocument.TABS) {
            JSONObject cache = RemoteDocument.updateSb(0, 15);
            // Without wpCount the cache counts as unusable. The document flag 2 still differs from
            // the stored 1, so the cache is also cleared to "".
            cache.remove("wpCount");
            startWithCache(tab, cache.toString());
            assertEquals(tab.getSimpleName(), before, RemoteDocument.applied());
            assertEquals("", RemoteDocument.cache());
        }
    }

    @Test
    public void readMissingANumberAppliesAndCachesNothing() throws Exception {
        RemoteDocument.newProcess();
        String before = RemoteDocument.applied();
        JSONObject remote = RemoteDocument.updateSb(0, 15);
        // A read document missing wpCount is rejected as a whole: no setting is applied and
        // nothing is cached.
        remote.remove("wpCount");
        RemoteDocument.write(remote, 1);
        for (Class<?> tab : RemoteDocument.TABS) {
            RemoteDocument.firstStart(tab);
            assertEquals(tab.getSimpleName(), before, RemoteDocument.applied());
            assertEquals("", RemoteDocument.cache());
        }
    }
}
