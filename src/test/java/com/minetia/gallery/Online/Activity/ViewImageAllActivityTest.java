/*
 * Runs the free wallpaper viewer against a local wallpaper server that serves a per-test copy of
 * the stub data. viewer() reaches the screen as a user does: it opens the category list, taps the
 * first cell and opens whatever activity that tap started. Tests press download, share or set and
 * compare the saved or shared bytes with the served lake.png. Other tests stop the server or
 * delete the file partway through to check that a failed download leaves nothing behind and that a
 * later retry still saves. The last two tests check the page layout and that the shown wallpaper
 * survives recreation.
 */
package com.minetia.gallery.Online.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.minetia.gallery.Online.OnlineUi;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import gallery.GalleryItemFragment;

/** The free wallpaper viewer: download (twice), share, set, and downloads that fail. */
@RunWith(RobolectricTestRunner.class)
public class ViewImageAllActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private WallpaperServer server;
    /**
     * The server's source file inside the temporary copy. Tests read it for the expected bytes and
     * delete or rewrite it so the server loses the picture.
     */
    private File lake;

    @Before
    public void serve() throws Exception {
        // start copies the stubs into the fresh TemporaryFolder, so deleting or rewriting lake.png
        // never changes the stub data itself.
        server = OnlineUi.start(data.getRoot());
        lake = new File(data.getRoot(), "1_Nature/lake.png");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The viewer as the user reaches it: the first wallpaper of the list tapped. */
    private ViewImageAllActivity viewer() throws InterruptedException {
        CategoriesListActivity list = OnlineUi.open(CategoriesListActivity.class, null);
        OnlineUi.tapCell(list.recyclerView, 0);
        // follow throws an AssertionError if the list's tap started some other screen or none.
        return OnlineUi.follow(list, ViewImageAllActivity.class);
    }

    private static void tap(android.view.View button) throws InterruptedException {
        button.performClick();
        // settle waits for the click's background download, so assertions made after tap see its
        // result.
        TestDevice.settle();
    }

    @Test
    public void downloadSavesTheWallpaperAndASecondDownloadSaysItIsThere() throws Exception {
        ViewImageAllActivity viewer = viewer();
        tap(viewer.downloadButton);
        // The downloaded file lands in the external-storage folder that OnlineUi.saved names.
        assertArrayEquals(Files.readAllBytes(lake.toPath()), Files.readAllBytes(OnlineUi.saved("lake.png").toPath()));
        assertEquals("Download Sucessfully", ShadowToast.getTextOfLatestToast());

        // The file is already saved, so the second tap must report that instead of succeeding
        // again.
        tap(viewer.downloadButton);
        assertEquals("Allready download this wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSavesTheWallpaperAndSendsIt() throws Exception {
        ViewImageAllActivity viewer = viewer();
        tap(viewer.shareButton);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = viewer.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(lake.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void setOpensTheSetterOnTheSavedFile() throws Exception {
        ViewImageAllActivity viewer = viewer();
        tap(viewer.setButton);
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(SetWallpaperActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(OnlineUi.saved("lake.png").getAbsolutePath(), next.getStringExtra("wallpaperpath"));
        assertTrue(OnlineUi.saved("lake.png").exists());
    }

    @Test
    public void serverDownSavesNothingAndSaysNoSuccess() throws Exception {
        ViewImageAllActivity viewer = viewer();
        // Stopped only after the viewer has loaded, so only the download itself fails.
        server.stop();
        tap(viewer.downloadButton);
        assertFalse(OnlineUi.saved("lake.png").exists());
        // showedToast checks every toast shown, not just the latest, so no success message may
        // appear at any point.
        assertFalse(ShadowToast.showedToast("Download Sucessfully"));
    }

    @Test
    public void pictureGoneFromTheServerLeavesNoFileSoALaterDownloadSavesIt() throws Exception {
        ViewImageAllActivity viewer = viewer();
        byte[] picture = Files.readAllBytes(lake.toPath());
        lake.delete();
        tap(viewer.downloadButton);
        // No file may remain after the failed attempt. The second half expects a real save and a
        // success message once the picture is back.
        assertFalse(OnlineUi.saved("lake.png").exists());

        Files.write(lake.toPath(), picture);
        tap(viewer.downloadButton);
        assertArrayEquals(picture, Files.readAllBytes(OnlineUi.saved("lake.png").toPath()));
        assertEquals("Download Sucessfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSquareWallpaperOnAnUprightScreenTakesTheFullWidth() throws Exception {
        ViewImageAllActivity viewer = viewer();
        // Only GalleryItemFragment pages are checked; any other fragment the manager holds is
        // skipped.
        for (Fragment page : viewer.getSupportFragmentManager().getFragments()) {
            if (!(page instanceof GalleryItemFragment))
                continue;
            GalleryItemFragment shown = (GalleryItemFragment) page;
            // With an upright container, the card takes the full width and its height follows its
            // content.
            assertTrue(shown.container.getHeight() > shown.container.getWidth());
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, shown.cardView.getLayoutParams().width);
            assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, shown.cardView.getLayoutParams().height);
        }
    }

    @Test
    public void aRebuiltViewerStillShowsTheWallpaper() throws Exception {
        CategoriesListActivity list = OnlineUi.open(CategoriesListActivity.class, null);
        OnlineUi.tapCell(list.recyclerView, 0);
        // recreate destroys the set-up activity and rebuilds it from its saved state, so the page
        // checked is the rebuilt one, not the first instance.
        ViewImageAllActivity viewer = Robolectric.buildActivity(ViewImageAllActivity.class, shadowOf(list).getNextStartedActivity()).setup().recreate().get();
        TestDevice.settle();
        GalleryItemFragment shown = (GalleryItemFragment) viewer.getSupportFragmentManager().getFragments().stream()
                .filter(GalleryItemFragment.class::isInstance).findFirst().get();
        // The rebuilt page must still point at the first entry of the list, which is the wallpaper
        // that was tapped.
        assertEquals(viewer.wallpaperList.get(0), shown.filePath);
        assertEquals(View.VISIBLE, shown.imageView.getVisibility());
    }
}
