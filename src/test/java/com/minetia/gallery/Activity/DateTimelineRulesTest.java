/*
 * Pins down the edge rules of the Date timeline. It covers where one day ends, which files are
 * skipped, what an empty store shows, how selection ends, and which names a copy or hide takes
 * when the target name exists. Each test makes its own files with picture(), giving each an exact
 * modification time measured from today's local midnight, which device() computes. It then opens
 * the screen through DateUi and compares the flattened timeline.
 */
package com.minetia.gallery.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;

import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.TestUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The rules the Date timeline rests on: day boundaries, skipped rows, an empty store, taken names. */
@RunWith(RobolectricTestRunner.class)
public class DateTimelineRulesTest {
    /**
     * Start of today in the default time zone, in milliseconds, recomputed before every test.
     */
    private long midnight;

    @Before
    public void device() {
        TestDevice.start();
        // Clearing hour, minute, second and millisecond turns the current instant into today's
        // midnight.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        midnight = today.getTimeInMillis();
    }

    /**
     * Makes a gray picture and stamps its modified time. It returns the file so the test can check
     * what became of it.
     */
    private static File picture(String folder, String name, long taken) throws Exception {
        File file = TestDevice.picture(folder, name, Color.GRAY);
        file.setLastModified(taken);
        return file;
    }

    @Test
    public void daysChangeAtMidnight() throws Exception {
        // These are one second either side of both midnights. midnight+1s falls on today.
        // midnight−1s and yesterday's midnight+1s both fall on yesterday, with before.jpg first as
        // the newer. One second before yesterday's midnight gets a dated header.
        picture("Camera", "after.jpg", midnight + 1000);
        picture("Camera", "before.jpg", midnight - 1000);
        picture("Camera", "morning.jpg", midnight - DateUtils.DAY_IN_MILLIS + 1000);
        File night = picture("Camera", "night.jpg", midnight - DateUtils.DAY_IN_MILLIS - 1000);
        String nightDay = new SimpleDateFormat("dd MMM yyyy").format(new Date(night.lastModified()));
        assertEquals(List.of("Today 1", "after.jpg", "Yesterday 2", "before.jpg", "morning.jpg", nightDay + " 1", "night.jpg"),
                DateUi.timeline(DateUi.open()));
    }

    @Test
    public void emptyFilesAreLeftOut() throws Exception {
        picture("Camera", "b.jpg", midnight + 1000);
        // Zero-byte files are skipped whether picture or video, so only b.jpg shows.
        TestDevice.file("Camera", "empty.jpg", "");
        TestDevice.file("Camera", "empty.mp4", "");
        assertEquals(List.of("Today 1", "b.jpg"), DateUi.timeline(DateUi.open()));
    }

    @Test
    public void anEmptyStoreShowsAnEmptyTimeline() throws Exception {
        DateActivity activity = DateUi.open();
        // With no media the timeline has no headers and no cells, and the title stays "Recent".
        assertEquals(List.of(), DateUi.timeline(activity));
        assertEquals("Recent", DateUi.title(activity));
    }

    @Test
    public void untogglingTheLastSelectedItemLeavesSelection() throws Exception {
        picture("Camera", "b.jpg", midnight + 1000);
        DateActivity activity = DateUi.open();
        DateUi.cell(activity, 0).performLongClick();
        // Tapping the only selected item unselects it, and that alone ends selection. The title
        // returns, cancel hides, and no "selected" mark remains.
        DateUi.cell(activity, 0).performClick();
        assertEquals("Recent", DateUi.title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.cancel_selection).getVisibility());
        assertEquals(List.of("Today 1", "b.jpg"), DateUi.timeline(activity));
    }

    @Test
    public void backLeavesSelectionFirst() throws Exception {
        picture("Camera", "b.jpg", midnight + 1000);
        DateActivity activity = DateUi.open();
        DateUi.cell(activity, 0).performLongClick();
        // Back with a selection only clears it; the activity does not finish.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Recent", DateUi.title(activity));
        assertEquals(0, activity.mediaAdapter.getSelectedUris().size());
    }

    @Test
    public void cancelledDeleteKeepsTheFiles() throws Exception {
        File kept = picture("Camera", "b.jpg", midnight + 1000);
        DateActivity activity = DateUi.open();
        DateUi.cell(activity, 0).performLongClick();
        activity.findViewById(R.id.delete_selection).performClick();
        // firstButton dismisses the dialog without deleting, and the selection of one stays.
        TestUi.dialog().findViewById(R.id.firstButton).performClick();
        TestDevice.settle();
        assertTrue(kept.isFile());
        assertEquals("1", DateUi.title(activity));
    }

    @Test
    public void deleteFromTheSelectionMenuAfterConfirming() throws Exception {
        File gone = picture("Camera", "b.jpg", midnight + 1000);
        // c.jpg is 500 ms older than b.jpg, so after b.jpg is deleted it is Today's only item.
        picture("Camera", "c.jpg", midnight + 500);
        DateActivity activity = DateUi.open();
        DateUi.cell(activity, 0).performLongClick();
        DateUi.selectionMenu(activity, R.id.action_delete);
        TestUi.dialog().findViewById(R.id.secondButton).performClick();
        DateUi.waitForReload(activity);
        assertFalse(gone.exists());
        assertEquals(List.of("Today 1", "c.jpg"), DateUi.timeline(activity));
        assertEquals("Recent", DateUi.title(activity));
    }

    @Test
    public void copyOntoATakenNameUsesTheNextFreeName() throws Exception {
        File source = picture("Camera", "a.jpg", midnight + 1000);
        File taken = picture("Trips", "a.jpg", midnight - 1000);
        byte[] kept = Files.readAllBytes(taken.toPath());
        DateActivity activity = DateUi.open();
        DateUi.cell(activity, 0).performLongClick();
        DateUi.selectionMenu(activity, R.id.action_add_sort);
        TestUi.tapListRow("Trips");
        DateUi.waitForReload(activity);
        assertArrayEquals(kept, Files.readAllBytes(taken.toPath()));
        // The taken Trips/a.jpg keeps its bytes. The copy is written as a(0).jpg with the bytes of
        // the Camera a.jpg.
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(new File(taken.getParent(), "a(0).jpg").toPath()));
    }

    @Test
    public void hideIntoAVaultOnAnotherVolumeKeepsTheFileAndSaysItFailed() throws Exception {
        File kept = picture("Camera", "b.jpg", midnight + 1000);
        // The hidden folder lies on the device root, but its .Photos subfolder is another volume.
        // So the hide is a move across volumes, which fails: the file stays and the timeline is
        // unchanged.
        new File(TestDevice.root(), ".com.minetia.gallery").mkdirs();
        TestDevice.otherVolume(".com.minetia.gallery/.Photos");
        DateActivity activity = DateUi.open();
        DateUi.cell(activity, 0).performLongClick();
        DateUi.selectionMenu(activity, R.id.action_hide);
        TestDevice.settle();
        assertTrue(kept.isFile());
        assertEquals("can`t modify this file!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Today 1", "b.jpg"), DateUi.timeline(activity));
    }

    @Test
    public void hideOntoATakenNameInTheVaultUsesTheNextFreeName() throws Exception {
        // A b.jpg already in the vault's .Photos forces the hidden one to b(0).jpg. Neither vault
        // file shows in the timeline, which ends up empty.
        File hidden = TestDevice.picture(".com.minetia.gallery/.Photos", "b.jpg", Color.BLACK);
        picture("Camera", "b.jpg", midnight + 1000);
        DateActivity activity = DateUi.open();
        DateUi.cell(activity, 0).performLongClick();
        DateUi.selectionMenu(activity, R.id.action_hide);
        DateUi.waitForReload(activity);
        assertTrue(hidden.isFile());
        assertTrue(new File(hidden.getParent(), "b(0).jpg").isFile());
        assertEquals(List.of(), DateUi.timeline(activity));
    }
}
