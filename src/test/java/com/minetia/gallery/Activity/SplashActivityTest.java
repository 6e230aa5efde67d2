/*
 * Launches SplashActivity as the launcher would and moves the main looper clock forward to check
 * its delayed hand-off: nothing is started at 150 ms, and the first screen is started by 250 ms. A
 * stored screen index, written with setAppScreenOpenCount using an earlier splash as context,
 * picks which screen the next launch opens. With no index it is Photos, with 0 it is Date, and
 * with 2 it is Videos.
 */
package com.minetia.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Activity launch() {
        // setup runs the splash through resume, so its delayed start is already queued when this
        // returns.
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private static String opened(Activity splash) {
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void freshInstallShowsVersionThenOpensPhotosAndFinishes() {
        Activity splash = launch();
        assertEquals("Version 2.0.4", ((TextView) splash.findViewById(R.id.txt_version)).getText().toString());
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A further 100 ms brings the clock to 250 ms, by which point the start must have
        // happened.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(PhotosActivity.class.getName(), opened(splash));
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void storedScreenIndexPicksTheFirstScreen() {
        Activity first = launch();
        // Stores index 0 before the next launch reads it.
        MyApplication.setAppScreenOpenCount(first, 0);
        Activity date = launch();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertEquals(DateActivity.class.getName(), opened(date));

        MyApplication.setAppScreenOpenCount(first, 2);
        Activity videos = launch();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertEquals(VideosActivity.class.getName(), opened(videos));
    }
}
