/*
 * Drives the wallpaper setter screen on a JPEG saved under external storage and checks each
 * control: the preview, the system attach-data chooser, the share rows that target one package or
 * any app, the toasts shown when a target app is missing, and setting the home screen. Setup
 * resets the device, saves a 64×48 picture, clears the bitmap the WallpaperManager shadow
 * recorded, and opens the screen with the picture's absolute path as the "wallpaperpath" extra.
 * tap clicks a view, waits for background work and returns the next activity the screen started.
 */
package com.minetia.gallery.Online.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.minetia.gallery.Online.OnlineUi;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The setter of a saved wallpaper: preview, set as, the share rows (and missing apps), home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SetWallpaperActivityTest.HomeScreen.class)
public class SetWallpaperActivityTest {
    /** The system's wallpaper (Robolectric's own WallpaperManager shadow fails on SDK 35). */
    @Implements(WallpaperManager.class)
    public static class HomeScreen {
        /**
         * Last bitmap and flag passed to setBitmap. They are static because the test cannot reach
         * the shadow instance, so savedWallpaper resets home before each test.
         */
        static Bitmap home;
        static int which;

        /**
         * Stands in for WallpaperManager.setBitmap. It only records its arguments and returns 1
         * without touching any system state.
         */
        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            home = bitmap;
            HomeScreen.which = which;
            return 1;
        }
    }

    private File saved;
    private SetWallpaperActivity setter;

    @Before
    public void savedWallpaper() throws Exception {
        // Runs first so FileProvider's cached roots and the static key left by an earlier test are
        // cleared before this screen builds its share URIs.
        OnlineUi.device();
        saved = TestDevice.picture("com.minetia.gallery", "lake.jpg", 0xFF2196F3);
        HomeScreen.home = null;
        setter = OnlineUi.open(SetWallpaperActivity.class,
                new Intent().putExtra("wallpaperpath", saved.getAbsolutePath()));
    }

    private Intent tap(int row) throws InterruptedException {
        setter.findViewById(row).performClick();
        TestDevice.settle();
        // Returns null when the tap started nothing, which missingAppsAreNamed relies on for a row
        // whose app is absent.
        return shadowOf(setter).getNextStartedActivity();
    }

    private void assertSendsTheFile(Intent send) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Reads through the content resolver rather than the file, so the check covers the shared
        // URI resolving to the saved bytes.
        try (InputStream in = setter.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void showsTheFileAndOffersItToTheSystem() throws Exception {
        assertNotNull(setter.imgPreview.getDrawable());
        Intent chooser = tap(R.id.btnLock);
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/jpeg", attach.getType());
        try (InputStream in = setter.getContentResolver().openInputStream(attach.getData())) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void shareRowsSendTheFileToTheirApps() throws Exception {
        Intent whatsApp = tap(R.id.ll_home_screen);
        // Each share row is expected to address its own app's package, and the last row leaves the
        // package unset so any app can take it.
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertSendsTheFile(whatsApp);
        assertEquals("com.facebook.katana", tap(R.id.ll_lock_screen).getPackage());
        assertEquals("com.instagram.android", tap(R.id.ll_common).getPackage());
        Intent any = tap(R.id.ll_face_book);
        assertNull(any.getPackage());
        assertSendsTheFile(any);
    }

    @Test
    public void missingAppsAreNamed() throws Exception {
        // With checkActivities on, Robolectric only starts intents that some registered activity
        // can handle, so the package-targeted rows reach their not-installed path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(tap(R.id.ll_home_screen));
        assertTrue(ShadowToast.showedToast("Whatsapp Application not installed."));
        tap(R.id.ll_lock_screen);
        assertTrue(ShadowToast.showedToast("Facebook Application not installed."));
        tap(R.id.ll_common);
        assertTrue(ShadowToast.showedToast("Instagram Application not installed."));
    }

    @Test
    public void homeButtonSetsTheHomeScreenWallpaper() throws Exception {
        tap(R.id.btnHome);
        // 64 is the width TestDevice.picture draws, so the bitmap handed over is the decoded file
        // at full width.
        assertEquals(64, HomeScreen.home.getWidth());
        // Pixel (10,10) must still be the single colour picture() filled the whole image with.
        assertEquals(0xFF2196F3, HomeScreen.home.getPixel(10, 10));
        // FLAG_SYSTEM selects the home screen, as opposed to FLAG_LOCK.
        assertEquals(WallpaperManager.FLAG_SYSTEM, HomeScreen.which);
        assertEquals("Wallpaper set on home screen", ShadowToast.getTextOfLatestToast());
    }
}
