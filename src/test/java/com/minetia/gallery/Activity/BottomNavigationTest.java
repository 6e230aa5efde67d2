/*
 * Checks the bottom bars of the main screens. tap() builds one screen, sets the stored screen
 * index to -1, and taps one tab in the given bar. It then reads back which activity was started,
 * what index was stored and whether the screen finished. A single test runs six such taps in order
 * on a device started once.
 */
package com.minetia.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.Online.Activity.CategoriesListActivity;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationTest {
    /** Taps a tab in the bar of screen from; checks the screen it opens, the stored index, and whether from stays. */
    private static void tap(Class<? extends Activity> from, int bar, int tab, Class<?> opens, int index, boolean stays)
            throws InterruptedException {
        // Each tap builds a new activity, so earlier taps in the same test leave no screen behind
        // to interfere.
        Activity activity = Robolectric.buildActivity(from).setup().get();
        TestDevice.settle();
        // With -1 set first, a tab that stores nothing leaves -1. That is what the music and
        // categories taps expect.
        MyApplication.setAppScreenOpenCount(activity, -1);
        activity.findViewById(bar).findViewById(tab).performClick();
        // The started screen is compared by the class name in the intent's component.
        assertEquals(opens.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(index, MyApplication.getAppScreenOpenCount(activity));
        // stays means the screen is still running after the tap. Only the categories tab keeps it;
        // every other tab finishes it.
        assertEquals(!stays, activity.isFinishing());
    }

    @Test
    public void eachTabsBarOpensThatTabAndStoresItsIndex() throws Exception {
        TestDevice.start();
        // For example, the dashboard tab on Photos opens Videos, stores 2 and finishes Photos.
        tap(PhotosActivity.class, R.id.bottom_navigation, R.id.navigation_dashboard, VideosActivity.class, 2, false);
        tap(VideosActivity.class, R.id.bottom_navigation, R.id.dates_item, DateActivity.class, 0, false);
        tap(DateActivity.class, R.id.navigation, R.id.navigation_albums, PhotosActivity.class, 1, false);
        tap(AudioActivity.class, R.id.bottom_nav, R.id.navigation_videos, VideosActivity.class, 2, false);
        tap(PhotosActivity.class, R.id.bottom_navigation, R.id.navigation_music, AudioActivity.class, -1, false);
        tap(PhotosActivity.class, R.id.bottom_navigation, R.id.navigation_categories, CategoriesListActivity.class, -1, true);
    }
}
