/*
 * Tests the category carousel screen against the local wallpaper server. The page count and tab
 * titles come from the served category folders, and the arrows show or hide at either end. The
 * bottom-bar and side buttons open the expected screens, and the carousel copes with a single
 * category or an unreachable server. The tests expect a folder such as 2_City to yield category ID
 * "2" and title "City", and they move folders under premium to shrink the set.
 */
package com.minetia.gallery.Online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.minetia.gallery.Online.Activity.CategoriesGridActivity;
import com.minetia.gallery.Online.Activity.CategoriesListActivity;
import com.minetia.gallery.Online.Activity.PremiumListActivity;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.stubs.WallpaperServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The category carousel: pages, titles, arrows, its buttons, and a failing or small server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private WallpaperServer server;

    @Before
    public void serve() throws Exception {
        server = OnlineUi.start(data.getRoot());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void pagesThroughCategoriesAndOpensTheShownOnesWallpapers() throws Exception {
        OnlineActivity online = OnlineUi.open(OnlineActivity.class, null);
        // Three pages, one for each of 1_Nature, 2_City and 3_Space in the copied stubs.
        assertEquals(3, online.viewPager.getAdapter().getCount());
        assertEquals("Nature", online.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Space", online.tabLayout.getTabAt(2).getText().toString());
        // On the first page only the right arrow shows.
        assertEquals(View.GONE, online.leftArrow.getVisibility());
        assertEquals(View.VISIBLE, online.rightArrow.getVisibility());

        // Two right taps from page 0 reach index 2, the last page, where the right arrow hides.
        online.rightArrow.performClick();
        online.rightArrow.performClick();
        TestDevice.settle();
        assertEquals(2, online.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, online.leftArrow.getVisibility());
        assertEquals(View.GONE, online.rightArrow.getVisibility());
        online.leftArrow.performClick();
        // This is checked without settle, so the left arrow is expected to move the pager at once,
        // back to index 1.
        assertEquals(1, online.viewPager.getCurrentItem());

        // Page 1 is City, so the categories button must open the grid for ID "2". That grid lists
        // the two City wallpapers as URLs built on the server's base URL.
        online.findViewById(R.id.activity_online_categories_button).performClick();
        CategoriesGridActivity grid = OnlineUi.follow(online, CategoriesGridActivity.class);
        assertEquals("2", grid.getIntent().getStringExtra("CategoriesID"));
        assertEquals(2, grid.recyclerView.getAdapter().getItemCount());
        assertEquals(server.baseUrl + "wallpapers/2_City/street.png", grid.wallpaperUrls.get(0));
    }

    @Test
    public void bottomBarOpensTheListAndThePremiumListInItsPlace() throws Exception {
        OnlineActivity online = OnlineUi.open(OnlineActivity.class, null);
        online.findViewById(R.id.activity_online_back_button).performClick();
        assertEquals(CategoriesListActivity.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());
        // Both bottom-bar buttons finish the carousel, so the new screen replaces it rather than
        // stacking above it.
        assertTrue(online.isFinishing());

        online = OnlineUi.open(OnlineActivity.class, null);
        online.findViewById(R.id.activity_online_premium_button).performClick();
        assertEquals(PremiumListActivity.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());
        assertTrue(online.isFinishing());
    }

    @Test
    public void sidePanelsOpenTheShownCategoryAndTheList() throws Exception {
        OnlineActivity online = OnlineUi.open(OnlineActivity.class, null);
        // Moves to page 1 so the side panels must use the category currently shown, not the first
        // one.
        online.rightArrow.performClick();
        online.leftHint.performClick();
        assertEquals("2", shadowOf(online).getNextStartedActivity().getStringExtra("CategoriesID"));
        online.leftScrollButton.performClick();
        assertEquals("2", shadowOf(online).getNextStartedActivity().getStringExtra("CategoriesID"));
        online.rightScrollButton.performClick();
        assertEquals(CategoriesListActivity.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneCategoryShowsNoArrows() throws Exception {
        // Moving two categories into premium leaves only one listed category.
        new File(data.getRoot(), "2_City").renameTo(new File(data.getRoot(), "premium/City"));
        new File(data.getRoot(), "3_Space").renameTo(new File(data.getRoot(), "premium/Space"));
        OnlineActivity online = OnlineUi.open(OnlineActivity.class, null);
        assertEquals(1, online.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, online.leftArrow.getVisibility());
        assertEquals(View.GONE, online.rightArrow.getVisibility());
    }

    @Test
    public void serverDownGivesNoPagesAndTheCategoriesButtonOpensNothing() throws Exception {
        // Stopped before the screen opens, so the category load itself fails and no page exists.
        server.stop();
        OnlineActivity online = OnlineUi.open(OnlineActivity.class, null);
        assertEquals(0, online.categories.size());
        online.findViewById(R.id.activity_online_categories_button).performClick();
        // With no categories loaded there is no shown category, so the button starts nothing.
        assertNull(shadowOf(online).getNextStartedActivity());
    }
}
