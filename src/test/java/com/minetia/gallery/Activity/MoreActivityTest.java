/*
 * Covers MoreActivity and the promo entry that leads to it from every tab. The first test gives
 * the activity an icon file and a link through static fields on MyApplication. It then checks that
 * the icon is drawn, that the link opens in a VIEW intent and that back closes the screen. The
 * second test writes a remote document with checkMoreApp off and then on. It cold-starts each tab
 * in RemoteDocument.TABS and checks that the tab's promo view is hidden or shown and, when shown,
 * that it opens MoreActivity. After each test the RemoteDocument process state is reset.
 */
package com.minetia.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** More: the more-app icon and link, and the promo button on the tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreActivityTest {
    /**
     * Indexed in step with RemoteDocument.TABS: entry i is the promo view id on tab i. Two tabs
     * share the ad_container id, so it appears twice.
     */
    private static final int[] PROMOS = {R.id.more_premium_layout, R.id.ad_container, R.id.ad_container, R.id.promoLayout};

    @Before
    public void device() {
        TestDevice.start();
    }

    @After
    public void endProcess() {
        // Closes every activity RemoteDocument opened and starts a fresh process state, so static
        // config from one test cannot leak into the next.
        RemoteDocument.closeAll();
        RemoteDocument.newProcess();
    }

    @Test
    public void showsTheMoreAppIconAndOpensItsLink() throws Exception {
        // The icon file path goes in selectedAlbum and the link in cachedSearchQuery, which is
        // where MoreActivity reads them from in this test.
        MyApplication.selectedAlbum = TestDevice.picture("Icons", "icon.jpg", Color.RED).getPath();
        MyApplication.cachedSearchQuery = "https://more.example/app";
        Activity more = RemoteDocument.open(MoreActivity.class, new Intent());
        TestDevice.settle();
        Drawable icon = ((ImageView) more.findViewById(R.id.img_icon)).getDrawable();
        int pixel = ((BitmapDrawable) icon).getBitmap().getPixel(2, 2);
        // The check is a tolerant range test rather than an exact match so scaling and JPEG noise
        // don't fail it. The hex pixel is the failure message.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 240 && Color.blue(pixel) < 16);

        more.findViewById(R.id.gotourl).performClick();
        Intent opened = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://more.example/app", opened.getDataString());
        assertFalse(MyApplication.soundEnabled);
        more.findViewById(R.id.backbtn_more).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void promoButtonShowsOnlyWhenCheckMoreAppIsTrueAndOpensMore() throws Exception {
        for (boolean checkMoreApp : new boolean[]{false, true}) {
            // The same document with only checkMoreApp changed is written before each pass, so the
            // two passes differ only in that key.
            RemoteDocument.write(RemoteDocument.updateSb(0, 15).put("checkMoreApp", checkMoreApp), 0);
            for (int i = 0; i < PROMOS.length; i++) {
                // firstStart gives each tab a cold start that reads the document written above.
                Activity tab = RemoteDocument.firstStart(RemoteDocument.TABS[i]);
                View promo = tab.findViewById(PROMOS[i]);
                // The tab's class name is the failure message, so a failure names the tab that got
                // the visibility wrong.
                assertEquals(tab.getClass().getSimpleName(), checkMoreApp ? View.VISIBLE : View.GONE, promo.getVisibility());
                if (checkMoreApp) {
                    promo.performClick();
                    TestDevice.settle();
                    assertEquals(MoreActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
                }
            }
        }
    }
}
