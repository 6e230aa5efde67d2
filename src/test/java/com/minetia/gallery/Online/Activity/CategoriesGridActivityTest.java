/*
 * Runs CategoriesGridActivity against a local WallpaperServer that serves the files of a temporary
 * folder, started before each test and stopped after. open() passes a category id and a name. The
 * tests then check the viewer opened by a tap, the reload on pull, and the result for an unknown
 * id. Wallpaper URLs are the server's base URL followed by wallpapers/ and the file's path inside
 * the folder.
 */
package com.minetia.gallery.Online.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.minetia.gallery.Online.OnlineUi;
import com.minetia.gallery.stubs.WallpaperServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** One category's wallpapers: the viewer on a tap, pull to refresh, an unknown category. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesGridActivityTest {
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

    private CategoriesGridActivity open(String id) throws InterruptedException {
        return OnlineUi.open(CategoriesGridActivity.class,
                new Intent().putExtra("CategoriesID", id).putExtra("CategoriesName", "x"));
    }

    @Test
    public void tappingAWallpaperOpensTheViewerOnTheCategorysWallpapers() throws Exception {
        CategoriesGridActivity grid = open("3");
        // Taps the second cell: the viewer must open at index 1 on category 3's two wallpapers,
        // with night.png as the tapped one.
        OnlineUi.tapCell(grid.recyclerView, 1);
        ViewImageAllActivity viewer = OnlineUi.follow(grid, ViewImageAllActivity.class);
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals(server.baseUrl + "wallpapers/3_Space/night.png", viewer.wallpaperList.get(1));
        assertEquals(2, viewer.wallpaperList.size());
    }

    @Test
    public void pullReloadsTheSameCategory() throws Exception {
        CategoriesGridActivity grid = open("1");
        // Deleting leaf.png on disk leaves lake.png as the only wallpaper in category 1, which the
        // pull must reflect.
        new File(data.getRoot(), "1_Nature/leaf.png").delete();
        OnlineUi.pull(grid.swipeRefreshLayout);
        assertEquals(1, grid.recyclerView.getAdapter().getItemCount());
        assertEquals(server.baseUrl + "wallpapers/1_Nature/lake.png", grid.wallpaperUrls.get(0));
        assertFalse(grid.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void unknownCategoryGivesAnEmptyGridAndStopsTheSpinner() throws Exception {
        // Id 9 is an unknown category, so the grid must end up empty with the spinner stopped
        // rather than left running.
        CategoriesGridActivity grid = open("9");
        assertEquals(0, grid.recyclerView.getAdapter().getItemCount());
        assertFalse(grid.swipeRefreshLayout.isRefreshing());
    }
}
