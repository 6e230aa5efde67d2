/*
 * Tests CategoriesListActivity, the screen that the Categories item of PhotosActivity's bottom bar
 * opens, against a WallpaperServer serving a temporary folder. It covers the full grid and its
 * reload on pull, the two bottom-bar buttons, and three failure paths: a stopped server, a refused
 * key, and a server whose folders hold no files. In every case the swipe spinner must end up
 * stopped.
 */
package com.minetia.gallery.Online.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.GridLayoutManager;

import com.minetia.gallery.Activity.PhotosActivity;
import com.minetia.gallery.Online.OnlineActivity;
import com.minetia.gallery.Online.OnlineUi;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.stubs.WallpaperServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The wallpaper list (the Categories tab): the grid, pull to refresh, the bottom bar, a failing server. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesListActivityTest {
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
    public void categoriesTabListsAllWallpapersInThreeColumnsAndPullReloads() throws Exception {
        // Built through PhotosActivity so that the bottom bar's navigation to this screen is
        // covered too.
        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class).setup().get();
        photos.bottomNavigation.setSelectedItemId(R.id.navigation_categories);
        CategoriesListActivity list = OnlineUi.follow(photos, CategoriesListActivity.class);

        // Six wallpapers from all the categories together, laid out in three columns, with
        // Nature's lake.png first.
        assertEquals(6, list.recyclerView.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(server.baseUrl + "wallpapers/1_Nature/lake.png", list.wallpaperUrls.get(0));
        assertFalse(list.swipeRefreshLayout.isRefreshing());

        // Copying tower.png to bridge.png adds one file on the server, so the pull must raise the
        // count from 6 to 7.
        Files.copy(new File(data.getRoot(), "2_City/tower.png").toPath(), new File(data.getRoot(), "2_City/bridge.png").toPath());
        OnlineUi.pull(list.swipeRefreshLayout);
        assertEquals(7, list.recyclerView.getAdapter().getItemCount());
        assertFalse(list.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void bottomBarOpensTheCarouselAndThePremiumList() throws Exception {
        CategoriesListActivity list = OnlineUi.open(CategoriesListActivity.class, null);
        // The premium button starts PremiumListActivity and finishes this screen.
        list.findViewById(R.id.activity_online_premium_button).performClick();
        assertEquals(PremiumListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());

        // A fresh screen is opened because the previous one is finishing.
        list = OnlineUi.open(CategoriesListActivity.class, null);
        list.findViewById(R.id.activity_online_categories_button).performClick();
        assertEquals(OnlineActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverDownLeavesAnEmptyListAndStopsTheSpinner() throws Exception {
        // Stopped before the screen opens, so the very first load fails.
        server.stop();
        CategoriesListActivity list = OnlineUi.open(CategoriesListActivity.class, null);
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
        assertFalse(list.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void refusedKeyKeepsTheListShownAndStopsTheSpinner() throws Exception {
        CategoriesListActivity list = OnlineUi.open(CategoriesListActivity.class, null);
        // sharedText is static and is changed after the first load, so only the pull meets the
        // refusal, and the 6 wallpapers already shown must stay.
        com.minetia.gallery.MyApplication.sharedText = "wrong";
        OnlineUi.pull(list.swipeRefreshLayout);
        assertEquals(6, list.recyclerView.getAdapter().getItemCount());
        assertFalse(list.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void anEmptyServerGivesAnEmptyGrid() throws Exception {
        // Deletes every file inside each folder but keeps the folders themselves, so no wallpaper
        // is left to list.
        for (File folder : data.getRoot().listFiles())
            for (File file : folder.listFiles())
                file.delete();
        CategoriesListActivity list = OnlineUi.open(CategoriesListActivity.class, null);
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
        assertFalse(list.swipeRefreshLayout.isRefreshing());
    }
}
