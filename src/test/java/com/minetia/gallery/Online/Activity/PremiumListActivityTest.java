/*
 * Tests PremiumListActivity against a WallpaperServer over a temporary folder. It checks the
 * premium wallpapers the screen lists, the badge each row shows depending on whether that
 * wallpaper is already saved on the device, and the two bottom-bar buttons. When the server is
 * down, the list must be empty and the spinner stopped.
 */
package com.minetia.gallery.Online.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.minetia.gallery.Online.OnlineActivity;
import com.minetia.gallery.Online.OnlineUi;
import com.minetia.gallery.R;
import com.minetia.gallery.stubs.WallpaperServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The premium list: the saved badge, the bottom bar, a server that is down. */
@RunWith(RobolectricTestRunner.class)
public class PremiumListActivityTest {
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

    /**
     * Returns the badge's visibility in the row at position. The row must be laid out, or the
     * holder lookup returns null.
     */
    private static int badge(PremiumListActivity list, int position) {
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.item_online_downloaded_badge_home).getVisibility();
    }

    @Test
    public void listsPremiumWallpapersWithTheBadgeOnThoseNotSaved() throws Exception {
        // A copy of ruby.png placed where OnlineUi.saved points marks that wallpaper as saved. Its
        // parent folder is created first, since the copy fails without it.
        File saved = OnlineUi.saved("ruby.png");
        saved.getParentFile().mkdirs();
        Files.copy(new File(data.getRoot(), "premium/ruby.png").toPath(), saved.toPath());

        PremiumListActivity list = OnlineUi.open(PremiumListActivity.class, null);
        // Two premium wallpapers with gold.png first: the unsaved gold shows the badge, and the
        // saved ruby at position 1 does not.
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        assertEquals(server.baseUrl + "wallpapers/premium/gold.png", list.wallpaperUrls.get(0));
        assertEquals(View.VISIBLE, badge(list, 0));
        assertEquals(View.GONE, badge(list, 1));
    }

    @Test
    public void bottomBarOpensTheCarouselAndTheList() throws Exception {
        PremiumListActivity list = OnlineUi.open(PremiumListActivity.class, null);
        // The categories button opens OnlineActivity and finishes this screen. The back button, on
        // a fresh screen, opens CategoriesListActivity.
        list.findViewById(R.id.activity_online_categories_button).performClick();
        assertEquals(OnlineActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());

        list = OnlineUi.open(PremiumListActivity.class, null);
        list.findViewById(R.id.activity_online_back_button).performClick();
        assertEquals(CategoriesListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverDownLeavesAnEmptyListAndStopsTheSpinner() throws Exception {
        // Stopped before the screen opens, so the first load fails.
        server.stop();
        PremiumListActivity list = OnlineUi.open(PremiumListActivity.class, null);
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
        assertFalse(list.swipeRefreshLayout.isRefreshing());
    }
}
