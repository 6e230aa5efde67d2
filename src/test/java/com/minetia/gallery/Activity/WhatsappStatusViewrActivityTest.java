/*
 * Exercises the viewer that the status tabs open, checking its save, delete, share and play
 * buttons against files in the live and saved folders. Most tests build the viewer straight from
 * an intent made by viewer(), which mirrors the extras a tab sends. The save test instead takes
 * the real intent from a tap on WhatsappActivity, so the two screens are checked together,
 * including the saved tab picking up the new copy on resume. page() finds the page on screen, and
 * every button is looked up inside that page, since each page carries its own buttons.
 */
package com.minetia.gallery.Activity;

import static com.minetia.gallery.Activity.StatusFolders.LIVE;
import static com.minetia.gallery.Activity.StatusFolders.SAVED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.videoplayer.view.ZoomablePlayerScreenActivity;

import model.StatusItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** The status viewer (WhatsappStatusViewrActivity): save, delete, share, play. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappStatusViewrActivityTest {

    @Before
    public void device() throws Exception {
        TestDevice.start();
        StatusFolders.start();
    }

    @After
    public void removeStatuses() {
        StatusFolders.cleanUp();
    }

    /** The viewer as a tab opens it: the tab's statuses, the tapped position, saved or not. */
    private static WhatsappStatusViewrActivity viewer(boolean saved, int position, File... files) {
        // isImage is false only for names ending in .mp4. The two numbers are passed unchanged for
        // every file.
        ArrayList<StatusItem> data = new ArrayList<>();
        for (File file : files)
            data.add(new StatusItem(file.getAbsolutePath(), 48, 64, !file.getName().endsWith(".mp4")));
        // The extras are keyed whatsdata, position and saved, the same keys a tap on the tab
        // sends.
        Intent intent = new Intent().putExtra("whatsdata", data).putExtra("position", position).putExtra("saved", saved);
        return Robolectric.buildActivity(WhatsappStatusViewrActivity.class, intent).setup().get();
    }

    /** The page on screen. */
    private static View page(WhatsappStatusViewrActivity viewer) {
        // The current page is the child whose left edge equals the pager's scroll offset. Throwing
        // instead of returning null makes a missing page fail at once.
        for (int i = 0; i < viewer.viewPager.getChildCount(); i++)
            if (viewer.viewPager.getChildAt(i).getLeft() == viewer.viewPager.getScrollX())
                return viewer.viewPager.getChildAt(i);
        throw new AssertionError("no page on screen");
    }

    @Test
    public void saveCopiesTheStatusAndTheSavedTabListsIt() throws Exception {
        File status = StatusFolders.picture(LIVE, "a.jpg", 64, 48);
        ActivityController<WhatsappActivity> tabs = Robolectric.buildActivity(WhatsappActivity.class).setup();
        TestDevice.settle();
        tabs.get().firstFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        // The viewer is built from the intent the tap produced, so a change to either screen's
        // extras breaks this test.
        Intent opened = shadowOf(tabs.get()).getNextStartedActivity();
        // Pausing now lets tabs.resume() later replay the return from the viewer.
        tabs.pause();

        WhatsappStatusViewrActivity viewer = Robolectric.buildActivity(WhatsappStatusViewrActivity.class, opened).setup().get();
        // On a live status the delete button is hidden.
        assertEquals(View.GONE, page(viewer).findViewById(R.id.delete).getVisibility());
        ImageView save = page(viewer).findViewById(R.id.save);
        save.performClick();
        File copy = new File(SAVED, "a.jpg");
        // The copy in the saved folder keeps the name and the exact bytes, and the original stays
        // in place.
        assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(copy.toPath()));
        assertTrue(status.exists());
        assertEquals("Saved Sucessfully", ShadowToast.getTextOfLatestToast());
        // The save icon switches to ic_download_done after a successful save.
        assertEquals(R.drawable.ic_download_done, shadowOf(save.getDrawable()).getCreatedFromResId());

        // A resume followed by a click on the second tab must list the new copy without any manual
        // refresh.
        tabs.resume();
        tabs.get().findViewById(R.id.tab_2).performClick();
        TestDevice.settle();
        assertEquals(new TreeSet<>(List.of("a.jpg")), WhatsappActivityTest.names(tabs.get().secondFragment));
        assertEquals(View.GONE, tabs.get().secondFragment.emptyImage.getVisibility());
    }

    @Test
    public void deleteOnTheSavedTabRemovesTheStatus() throws Exception {
        File first = StatusFolders.picture(SAVED, "s1.jpg", 64, 48);
        File second = StatusFolders.picture(SAVED, "s2.jpg", 64, 48);
        // Opened from the saved tab at the second file, so save must be hidden and delete must act
        // on s2.jpg only.
        WhatsappStatusViewrActivity viewer = viewer(true, 1, first, second);
        assertEquals(View.GONE, page(viewer).findViewById(R.id.save).getVisibility());
        page(viewer).findViewById(R.id.delete).performClick();
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals("Delete Success", ShadowToast.getTextOfLatestToast());
        // The pager shrinks to one page, and the viewer's statuses list keeps only s1.jpg.
        assertEquals(1, viewer.viewPager.getAdapter().getCount());
        assertEquals(first.getAbsolutePath(), viewer.statuses.get(0).path);
    }

    @Test
    public void shareSendsTheVideoToWhatsAppOrToAnyApp() throws Exception {
        File clip = StatusFolders.video(LIVE, "v.mp4", 640, 360);
        WhatsappStatusViewrActivity viewer = viewer(false, 0, clip);
        // The share button targets the com.whatsapp package and sends the video as a content URI
        // rather than a file path.
        page(viewer).findViewById(R.id.share).performClick();
        Intent toWhatsApp = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, toWhatsApp.getAction());
        assertEquals("com.whatsapp", toWhatsApp.getPackage());
        assertEquals("video/mp4", toWhatsApp.getType());
        Uri stream = toWhatsApp.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("v.mp4"));

        // The button with id whatsapp sends the same video with no package set, so any app can
        // take it.
        page(viewer).findViewById(R.id.whatsapp).performClick();
        Intent toAny = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, toAny.getAction());
        assertNull(toAny.getPackage());
        assertEquals("video/mp4", toAny.getType());
    }

    @Test
    public void playOpensAVideoInThePlayerAndPicturesHaveNoPlay() throws Exception {
        File picture = StatusFolders.picture(LIVE, "a.jpg", 64, 48);
        File clip = StatusFolders.video(LIVE, "v.mp4", 640, 360);
        // Opens on the video at position 1. Its info button must start the player with the file's
        // absolute path in the path extra.
        WhatsappStatusViewrActivity viewer = viewer(false, 1, picture, clip);
        page(viewer).findViewById(R.id.info).performClick();
        Intent play = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ZoomablePlayerScreenActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), play.getStringExtra("path"));

        // Moves to the picture without animation and idles the main looper, so the page is laid
        // out before its info button is checked.
        viewer.viewPager.setCurrentItem(0, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(viewer).findViewById(R.id.info).getVisibility());
    }

    @Test
    public void aStatusSavedBeforeShowsAsSaved() throws Exception {
        File status = StatusFolders.picture(LIVE, "a.jpg", 64, 48);
        // A file with the same name already in the saved folder is enough for the live status to
        // show as saved, with ic_downloaded_white on its save button.
        StatusFolders.picture(SAVED, "a.jpg", 64, 48);
        WhatsappStatusViewrActivity viewer = viewer(false, 0, status);
        ImageView save = page(viewer).findViewById(R.id.save);
        assertEquals(R.drawable.ic_downloaded_white, shadowOf(save.getDrawable()).getCreatedFromResId());
    }
}
