/*
 * Tests the Date timeline screen against four files with fixed modification times. Two Camera
 * files date from now: a picture and a text file named like a video. One picture is a day old, and
 * one picture in Trips is five days old. DateUi.open builds the screen. DateUi.timeline flattens
 * it into header texts such as "Today 2" and cell texts marked "video" or "selected", so whole
 * timelines compare as string lists. Actions go through clicks, the selection menu, the last
 * dialog and the folder picker. Tests that change files wait on DateUi.waitForReload before
 * reading again.
 */
package com.minetia.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.Vault.Vault_Activity;
import com.minetia.gallery.TestUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The Date timeline (DateActivity): day headers, selection and its actions, columns, header icons. */
@RunWith(RobolectricTestRunner.class)
public class DateActivityTest {
    private File today, clip, yesterday, older, trips;
    /**
     * The header text the five-day-old picture is expected under, in the "dd MMM yyyy" form with
     * the default locale.
     */
    private String olderDay;

    @Before
    public void media() throws Exception {
        TestDevice.start();
        // Every time derives from one now, so order is fixed. b.jpg is at now and v.mp4 one second
        // earlier. a.jpg is one day earlier and o.jpg five days earlier.
        long now = System.currentTimeMillis();
        today = TestDevice.picture("Camera", "b.jpg", Color.BLUE);
        today.setLastModified(now);
        // The file holds plain text, yet the timeline still lists it and marks it "video".
        clip = TestDevice.file("Camera", "v.mp4", "not really a video");
        clip.setLastModified(now - 1000);
        yesterday = TestDevice.picture("Camera", "a.jpg", Color.GREEN);
        yesterday.setLastModified(now - DateUtils.DAY_IN_MILLIS);
        older = TestDevice.picture("Trips", "o.jpg", Color.RED);
        older.setLastModified(now - 5 * DateUtils.DAY_IN_MILLIS);
        olderDay = new SimpleDateFormat("dd MMM yyyy").format(new Date(older.lastModified()));
        trips = older.getParentFile();
    }

    @Test
    public void listsNewestFirstUnderDayHeadersWithCountsAndMarksVideos() throws Exception {
        DateActivity activity = DateUi.open();
        // Newest first, both across days and within a day. Each header carries the count of its
        // day's items.
        assertEquals(List.of("Today 2", "b.jpg", "v.mp4 video", "Yesterday 1", "a.jpg", olderDay + " 1", "o.jpg"),
                DateUi.timeline(activity));
    }

    @Test
    public void longPressSelectsTapTogglesAndTheTitleCounts() throws Exception {
        DateActivity activity = DateUi.open();
        // Cell indices count media items only, skipping headers, so 0 is b.jpg and 2 is a.jpg.
        // Long press 0 gives 1, click 2 gives 2, and click 0 drops b.jpg back to 1. Only a.jpg
        // stays marked.
        DateUi.cell(activity, 0).performLongClick();
        assertEquals("1", DateUi.title(activity));
        DateUi.cell(activity, 2).performClick();
        assertEquals("2", DateUi.title(activity));
        DateUi.cell(activity, 0).performClick();
        assertEquals("1", DateUi.title(activity));
        assertEquals(List.of("Today 2", "b.jpg", "v.mp4 video", "Yesterday 1", "a.jpg selected", olderDay + " 1", "o.jpg"),
                DateUi.timeline(activity));
    }

    @Test
    public void selectAllThenCancel() throws Exception {
        DateActivity activity = DateUi.open();
        DateUi.cell(activity, 0).performLongClick();
        // Select-all takes every item on every day, four in all, not just the visible day.
        activity.findViewById(R.id.select_all).performClick();
        assertEquals("4", DateUi.title(activity));
        assertEquals(4, activity.mediaAdapter.getSelectedUris().size());
        activity.findViewById(R.id.cancel_selection).performClick();
        // Cancel restores the "Recent" title, empties the adapter's selection and hides its own
        // button.
        assertEquals("Recent", DateUi.title(activity));
        assertEquals(0, activity.mediaAdapter.getSelectedUris().size());
        assertEquals(View.GONE, activity.findViewById(R.id.cancel_selection).getVisibility());
        assertFalse(DateUi.timeline(activity).toString().contains("selected"));
    }

    @Test
    public void selectAllOutsideSelectionEntersItAndATapUnselectsOneCell() throws Exception {
        DateActivity activity = DateUi.open();
        // Select-all also works outside selection: it enters selection with all four and shows the
        // share button.
        activity.findViewById(R.id.select_all).performClick();
        assertEquals("4", DateUi.title(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_selection).getVisibility());
        assertEquals(List.of("Today 2", "b.jpg selected", "v.mp4 video selected", "Yesterday 1", "a.jpg selected",
                olderDay + " 1", "o.jpg selected"), DateUi.timeline(activity));
        // Cell 1 is v.mp4; a tap unselects it alone, leaving three.
        DateUi.cell(activity, 1).performClick();
        assertEquals("3", DateUi.title(activity));
        assertEquals(List.of("Today 2", "b.jpg selected", "v.mp4 video", "Yesterday 1", "a.jpg selected",
                olderDay + " 1", "o.jpg selected"), DateUi.timeline(activity));
    }

    @Test
    public void shareSendsTheSelectedItems() throws Exception {
        DateActivity activity = DateUi.open();
        // Cells 1 and 3 are v.mp4 and o.jpg, so two uris are selected.
        DateUi.cell(activity, 1).performLongClick();
        DateUi.cell(activity, 3).performClick();
        List<Uri> selected = activity.mediaAdapter.getSelectedUris();
        activity.findViewById(R.id.share_selection).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The share carries the adapter's selected uris in the same order. Afterwards the title is
        // "Recent" again, so sharing leaves selection.
        assertEquals(selected, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        assertEquals(2, selected.size());
        assertEquals("Recent", DateUi.title(activity));
    }

    @Test
    public void deleteAfterConfirmingRemovesTheFilesAndReloads() throws Exception {
        DateActivity activity = DateUi.open();
        DateUi.cell(activity, 0).performLongClick();
        // Cells 0 and 2 are b.jpg and a.jpg. Deleting them empties Yesterday, so its header
        // vanishes, and Today drops to 1.
        DateUi.cell(activity, 2).performClick();
        activity.findViewById(R.id.delete_selection).performClick();
        // secondButton in the confirm dialog runs the delete.
        TestUi.dialog().findViewById(R.id.secondButton).performClick();
        DateUi.waitForReload(activity);
        assertFalse(today.exists());
        assertFalse(yesterday.exists());
        assertEquals(List.of("Today 1", "v.mp4 video", olderDay + " 1", "o.jpg"), DateUi.timeline(activity));
    }

    @Test
    public void hideMovesTheSelectionIntoTheVaultAndReloads() throws Exception {
        DateActivity activity = DateUi.open();
        DateUi.cell(activity, 0).performLongClick();
        DateUi.cell(activity, 1).performClick();
        // Hide splits by kind: b.jpg goes to .Photos and v.mp4 to .Videos under
        // .com.minetia.gallery. Both leave Today, and the header goes with them.
        DateUi.selectionMenu(activity, R.id.action_hide);
        DateUi.waitForReload(activity);
        assertTrue(new File(TestDevice.root(), ".com.minetia.gallery/.Photos/b.jpg").isFile());
        assertTrue(new File(TestDevice.root(), ".com.minetia.gallery/.Videos/v.mp4").isFile());
        assertFalse(today.exists() || clip.exists());
        assertEquals("Items Hide Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Yesterday 1", "a.jpg", olderDay + " 1", "o.jpg"), DateUi.timeline(activity));
    }

    @Test
    public void copyToAPickedFolderKeepsTheOriginalsAndReloads() throws Exception {
        DateActivity activity = DateUi.open();
        DateUi.cell(activity, 2).performLongClick();
        DateUi.selectionMenu(activity, R.id.action_add_sort);
        TestUi.tapListRow("Trips");
        DateUi.waitForReload(activity);
        assertTrue(yesterday.isFile());
        assertTrue(new File(trips, "a.jpg").isFile());
        assertEquals("Items Paste Successfully", ShadowToast.getTextOfLatestToast());
        // The copy and its source are both listed, so four items become five, and selection is
        // left.
        assertEquals(5, activity.mediaItems.size());
        assertEquals("Recent", DateUi.title(activity));
    }

    @Test
    public void moveToAPickedFolderAndReloads() throws Exception {
        DateActivity activity = DateUi.open();
        DateUi.cell(activity, 2).performLongClick();
        DateUi.selectionMenu(activity, R.id.action_remove_sort);
        TestUi.tapListRow("Trips");
        DateUi.waitForReload(activity);
        assertFalse(yesterday.exists());
        assertTrue(new File(trips, "a.jpg").isFile());
        assertEquals("Items Move Successfully", ShadowToast.getTextOfLatestToast());
        // The moved picture still sits at index 2 of mediaItems, between v.mp4 and o.jpg, now with
        // its Trips path.
        assertEquals(new File(trips, "a.jpg").getAbsolutePath(), activity.mediaItems.get(2).path);
    }

    @Test
    public void moveOntoAnotherVolumeKeepsTheFileAndSaysItFailedAndAFailedCopyIsNotRecorded() throws Exception {
        File card = TestDevice.otherVolume("Card");
        DateActivity activity = DateUi.open();
        DateUi.cell(activity, 2).performLongClick();
        DateUi.selectionMenu(activity, R.id.action_remove_sort);
        // "Card" is the row for the other volume. The move fails, so a.jpg stays, nothing appears
        // on the card and the failure toast is the latest one.
        TestUi.tapListRow("Card");
        TestDevice.settle();
        assertTrue(yesterday.isFile());
        assertFalse(new File(card, "a.jpg").exists());
        assertEquals("can`t modify this file!", ShadowToast.getTextOfLatestToast());
        // A task aimed at the card, used only to call copyFile directly. Writes to /dev/full fail,
        // the IOException escapes, and targetPaths stays empty.
        DateActivity.MoveOrCopyTask copy = activity.new MoveOrCopyTask(card.getAbsolutePath());
        assertThrows(IOException.class, () -> copy.copyFile(yesterday, new File("/dev/full")));
        assertTrue(copy.targetPaths.isEmpty());
    }

    @Test
    public void columnsMenuChangesTheColumnsAndRebuildsTheHeaders() throws Exception {
        DateActivity activity = DateUi.open();
        activity.findViewById(R.id.menu_more).performClick();
        TestUi.tapMenuItem(R.id.menu_columns);
        TestUi.tapListRow("2");
        // The choice sets the grid columns and the stored grid count to 2. All three headers then
        // give 0 from DateUi.headerColumns, and the timeline text is unchanged.
        assertEquals(2, activity.gridView.getNumColumns());
        assertEquals(2, MyApplication.getGridCount(activity));
        assertEquals(List.of(0, 0, 0), DateUi.headerColumns(activity));
        assertEquals(List.of("Today 2", "b.jpg", "v.mp4 video", "Yesterday 1", "a.jpg", olderDay + " 1", "o.jpg"),
                DateUi.timeline(activity));
    }

    @Test
    public void tapOpensTheViewerAtThatItemAndAChangeThereReloads() throws Exception {
        DateActivity activity = DateUi.open();
        DateUi.cell(activity, 2).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DateViewrActivity.class.getName(), opened.getComponent().getClassName());
        // imagepath is the tapped file, and itemposition is its index among media items, here 2
        // for a.jpg.
        assertEquals(yesterday.getAbsolutePath(), opened.getStringExtra("imagepath"));
        assertEquals(2, opened.getIntExtra("itemposition", -1));

        // new.jpg is 500 ms older than b.jpg and 1000 ms newer than v.mp4, so it sorts between
        // them.
        TestDevice.picture("Camera", "new.jpg", Color.BLACK).setLastModified(today.lastModified() - 500);
        // Returning RESULT_OK from the viewer triggers a reload that picks up new.jpg, so Today
        // counts 3.
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, null);
        DateUi.waitForReload(activity);
        assertEquals(List.of("Today 3", "b.jpg", "new.jpg", "v.mp4 video", "Yesterday 1", "a.jpg", olderDay + " 1", "o.jpg"),
                DateUi.timeline(activity));
    }

    @Test
    public void aTapAfterTheFreeClicksWithAdsNeverSetUpOpensTheViewer() throws Exception {
        DateActivity activity = DateUi.open();
        // Both static fields are saved and restored in finally, so later tests start with the
        // values they would have had.
        boolean ads = MyApplication.photoSyncEnabled;
        int clicks = MyApplication.slideshowSpeed;
        MyApplication.photoSyncEnabled = false;
        // slideshowSpeed is set equal to animationStyle, with photoSyncEnabled false, before the
        // tap. Even then the tap still starts the viewer at a.jpg.
        MyApplication.slideshowSpeed = MyApplication.animationStyle;
        try {
            DateUi.cell(activity, 2).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(DateViewrActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(yesterday.getAbsolutePath(), opened.getStringExtra("imagepath"));
        } finally {
            MyApplication.photoSyncEnabled = ads;
            MyApplication.slideshowSpeed = clicks;
        }
    }

    @Test
    public void headerIconsOpenStatusSaverVaultAndSettings() throws Exception {
        DateActivity activity = DateUi.open();
        activity.findViewById(R.id.animationView).performClick();
        assertEquals(WhatsappActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ads_icon).performClick();
        assertEquals(Vault_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.account_button).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Settings is opened with the DateScreen extra set to true, telling it which screen it
        // came from.
        assertTrue(settings.getBooleanExtra("DateScreen", false));
    }
}
