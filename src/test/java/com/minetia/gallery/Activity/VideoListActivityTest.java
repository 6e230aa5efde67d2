/*
 * Exercises VideoListActivity against a device prepared by TestDevice. Camera holds three videos
 * whose modification times are set apart so their order is known, and Trips serves as a target
 * folder. open launches the list with mediatype 1, the folder name and its path, then settles. The
 * tests read the activity's fields (videoItems, gridView, textTitle, adapter) and drive selection
 * directly. A long-press starts it and taps toggle cells, while the title shows the count. Copy,
 * move, hide and delete come from the filter bar and its menu. Changes that alter files are
 * followed by a rescan and a reload, awaited with waitForReload.
 */
package com.minetia.gallery.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.TestUi;

import model.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** One folder's videos (VideoListActivity): order, viewer, selection and its actions. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    /**
     * trips is the Trips folder, not the video inside it.
     */
    private File oldest, middle, newest, trips;

    @Before
    public void videos() throws Exception {
        TestDevice.start();
        oldest = TestDevice.file("Camera", "a.mp4", "video a");
        // Times of 1, 2 and 3 billion ms make the time order b, c, a differ from the creation
        // order a, b, c, so the list proves it sorts by time, newest first.
        oldest.setLastModified(1_000_000_000L);
        newest = TestDevice.file("Camera", "b.mp4", "video b");
        newest.setLastModified(3_000_000_000L);
        middle = TestDevice.file("Camera", "c.mp4", "video c");
        middle.setLastModified(2_000_000_000L);
        trips = TestDevice.file("Trips", "t.mp4", "video t").getParentFile();
    }

    private VideoListActivity open() throws InterruptedException {
        // listdata is the Camera folder's path, taken from the newest video's parent.
        Intent intent = new Intent().putExtra("mediatype", 1).putExtra("directoryname", "Camera")
                .putExtra("listdata", newest.getParent());
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        TestDevice.settle();
        return activity;
    }

    /** A change is rescanned, then the list reloads a second later. */
    private static void waitForReload() throws InterruptedException {
        TestDevice.settle();
        TestDevice.settle();
    }

    private static List<String> names(VideoListActivity activity) {
        List<String> names = new ArrayList<>();
        // Only file names are compared, so assertions do not depend on where TestDevice's root is.
        for (MediaItem item : activity.videoItems)
            names.add(new File(item.path).getName());
        return names;
    }

    private static String title(VideoListActivity activity) {
        return activity.textTitle.getText().toString();
    }

    /** Long-press the first cell (selection mode) and tap the others given. */
    private static void select(VideoListActivity activity, int... more) throws InterruptedException {
        // Cell 0 is the newest video, b.mp4.
        activity.gridView.getChildAt(0).performLongClick();
        for (int cell : more)
            activity.gridView.getChildAt(cell).performClick();
        TestDevice.settle();
    }

    private static void selectionMenu(VideoListActivity activity, int item) {
        activity.findViewById(R.id.list_filter_menu).performClick();
        TestUi.tapMenuItem(item);
    }

    @Test
    public void listsTheVideosNewestFirst() throws Exception {
        VideoListActivity activity = open();
        assertEquals(List.of("b.mp4", "c.mp4", "a.mp4"), names(activity));
        assertEquals(3, activity.gridView.getChildCount());
        assertEquals("Camera", title(activity));
    }

    @Test
    public void tapOpensTheViewerAtThatVideo() throws Exception {
        VideoListActivity activity = open();
        // Newest first puts a.mp4, the oldest, in cell 2.
        activity.gridView.getChildAt(2).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewrActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(oldest.getAbsolutePath(), viewer.getStringExtra("imagepath"));
        assertEquals("Camera", viewer.getStringExtra("directoryname"));
        assertEquals(newest.getParent(), viewer.getStringExtra("listdata"));
    }

    @Test
    public void longPressSelectsAndTitleCountsThenSelectAll() throws Exception {
        VideoListActivity activity = open();
        select(activity);
        assertTrue(activity.videoItems.get(0).selected);
        assertEquals(View.VISIBLE, activity.gridView.getChildAt(0).findViewById(R.id.item_grid_selected).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_filter_share).getVisibility());
        assertEquals("1", title(activity));
        activity.gridView.getChildAt(1).performClick();
        assertEquals("2", title(activity));

        selectionMenu(activity, R.id.action_select_all);
        TestDevice.settle();
        assertEquals("3", title(activity));
        assertEquals(View.VISIBLE, activity.gridView.getChildAt(2).findViewById(R.id.item_grid_selected).getVisibility());
    }

    @Test
    public void shareSendsTheSelectedVideos() throws Exception {
        VideoListActivity activity = open();
        // Selects cells 0 and 2, i.e. b.mp4 and a.mp4; the streams are sent in list order.
        select(activity, 2);
        activity.findViewById(R.id.list_filter_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("video/*", share.getType());
        ArrayList<Uri> sent = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(List.of(activity.videoItems.get(0).uri, activity.videoItems.get(2).uri), sent);
    }

    @Test
    public void deleteAfterConfirmRemovesTheSelectedVideos() throws Exception {
        VideoListActivity activity = open();
        select(activity, 1);
        // In selection mode this button deletes; secondButton on the dialog confirms.
        activity.findViewById(R.id.list_filter_rename).performClick();
        TestUi.dialog().findViewById(R.id.secondButton).performClick();
        waitForReload();
        assertFalse(newest.exists());
        assertFalse(middle.exists());
        assertEquals(List.of("a.mp4"), names(activity));
        // Once the selection is gone, the title goes back to the folder name.
        assertEquals("Camera", title(activity));
    }

    @Test
    public void copyToAFolderPickedInTheDialog() throws Exception {
        VideoListActivity activity = open();
        select(activity);
        // action_add_sort copies; action_remove_sort, used in the move test, moves.
        selectionMenu(activity, R.id.action_add_sort);
        TestUi.tapListRow("Trips");
        // One settle is enough because a copy leaves the source in place and the list unchanged.
        TestDevice.settle();
        assertTrue(new File(trips, "b.mp4").isFile());
        assertTrue(newest.isFile());
        assertEquals("Items Paste Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moveToAFolderPickedInTheDialog() throws Exception {
        VideoListActivity activity = open();
        select(activity);
        selectionMenu(activity, R.id.action_remove_sort);
        TestUi.tapListRow("Trips");
        waitForReload();
        assertTrue(new File(trips, "b.mp4").isFile());
        assertFalse(newest.exists());
        assertEquals(List.of("c.mp4", "a.mp4"), names(activity));
    }

    @Test
    public void hideMovesTheSelectionIntoTheVaultAndBackReportsTheChange() throws Exception {
        VideoListActivity activity = open();
        select(activity);
        selectionMenu(activity, R.id.action_hide);
        waitForReload();
        // Hidden videos go to .com.minetia.gallery/.Videos under the device root.
        assertTrue(new File(TestDevice.root(), ".com.minetia.gallery/.Videos/b.mp4").isFile());
        assertFalse(newest.exists());
        assertEquals("Items Hide Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("c.mp4", "a.mp4"), names(activity));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // RESULT_OK marks that the folder changed; leaving without a change gives RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    // Rules and error paths

    @Test
    public void onlyThisFoldersNonEmptyVideosAreListedAndEmptyOnesRescanned() throws Exception {
        // The empty file, the Camera2 folder (same prefix) and the Sub folder (nested) must all
        // stay out of the list: only non-empty videos directly in Camera count.
        File empty = TestDevice.file("Camera", "empty.mp4", "");
        TestDevice.file("Camera2", "other.mp4", "x");
        TestDevice.file("Camera/Sub", "inner.mp4", "x");
        assertEquals(List.of("b.mp4", "c.mp4", "a.mp4"), names(open()));
        // The shadow scanner recorded exactly the empty file's path and nothing else.
        assertEquals(Set.of(empty.getAbsolutePath()), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void deselectingTheLastVideoLeavesSelection() throws Exception {
        VideoListActivity activity = open();
        select(activity);
        // Tapping the only selected cell deselects it, which ends selection mode; after that, a
        // tap opens the viewer.
        activity.gridView.getChildAt(0).performClick();
        TestDevice.settle();
        assertFalse(activity.adapter.selectionMode);
        assertEquals("Camera", title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.list_filter_share).getVisibility());
        activity.gridView.getChildAt(1).performClick();
        assertEquals(VideoViewrActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSelectIconClearsOnlyAFullSelection() throws Exception {
        VideoListActivity activity = open();
        select(activity, 1);
        // With 2 of 3 selected, the icon leaves the selection as it is; only after cell 2 makes it
        // 3 of 3 does the icon clear it.
        activity.findViewById(R.id.list_select_icon).performClick();
        assertEquals("2", title(activity));
        activity.gridView.getChildAt(2).performClick();
        activity.findViewById(R.id.list_select_icon).performClick();
        TestDevice.settle();
        assertEquals("Camera", title(activity));
        assertEquals(0, activity.countSelected());
        assertFalse(activity.adapter.selectionMode);
    }

    @Test
    public void backLeavesSelectionFirstAndReportsNoChange() throws Exception {
        VideoListActivity activity = open();
        select(activity, 1);
        // The first back press only clears the selection; the second one finishes the screen.
        activity.onBackPressed();
        TestDevice.settle();
        assertFalse(activity.isFinishing());
        assertFalse(activity.videoItems.get(0).selected || activity.videoItems.get(1).selected);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aDeniedPermissionIsAskedOnceFromResume() throws Exception {
        // Permission is denied and the intent has no mediatype, so the screen asks for the
        // permission during setup.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra("directoryname", "Camera").putExtra("listdata", newest.getParent());
        ActivityController<VideoListActivity> controller = Robolectric.buildActivity(VideoListActivity.class, intent).setup();
        Object asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(1200, shadowOf(controller.get()).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED.
        controller.get().onRequestPermissionsResult(1200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        controller.pause().resume();
        // assertSame shows that resuming made no new request after the denial.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void aCopyWhoseWritesFailRecordsNothing() throws Exception {
        // CopyOrMoveTask is an inner class, so it is made through an opened activity.
        VideoListActivity.CopyOrMoveTask task = open().new CopyOrMoveTask(trips.getAbsolutePath());
        // Writes to /dev/full fail with an IOException, which must leave resultPaths empty.
        assertThrows(IOException.class, () -> task.copyFile(newest, new File("/dev/full")));
        assertTrue(task.resultPaths.isEmpty());
    }

    @Test
    public void moveOrHideThatCannotRenameSaysSoAndKeepsTheVideo() throws Exception {
        // 251 v's plus ".mp4" is 255 characters. The same name already exists in the vault and in
        // Trips, so the app needs a new name, and adding "(0)" would make 258 characters, longer
        // than the 255 common file systems allow.
        String name = "v".repeat(251) + ".mp4";
        File video = TestDevice.file("Camera", name, "video v");
        TestDevice.file(".com.minetia.gallery/.Videos", name, "hidden v");
        TestDevice.file("Trips", name, "trip v");
        VideoListActivity activity = open();
        select(activity);
        selectionMenu(activity, R.id.action_remove_sort);
        TestUi.tapListRow("Trips");
        waitForReload();
        assertEquals("can`t modify this file!", ShadowToast.getTextOfLatestToast());
        select(activity);
        selectionMenu(activity, R.id.action_hide);
        waitForReload();
        assertEquals("can`t modify this file!", ShadowToast.getTextOfLatestToast());
        assertTrue(video.isFile());
        // The long-named video was created last, so it is still newest and first in the list.
        assertEquals(name, names(activity).get(0));
    }

    @Test
    public void copyOntoATakenNameKeepsBothAndDropsTheNewFolderPlaceholder() throws Exception {
        // Trips already holds a different b.mp4 that must survive the copy.
        File taken = TestDevice.file("Trips", "b.mp4", "another b");
        // The file with exactly this name in Fresh must be gone once a real video is copied there.
        File fresh = TestDevice.file("Fresh", "Xnak2p12fom_l2020.mp4", "x");
        VideoListActivity activity = open();
        select(activity);
        selectionMenu(activity, R.id.action_add_sort);
        TestUi.tapListRow("Trips");
        waitForReload();
        assertArrayEquals("another b".getBytes(), Files.readAllBytes(taken.toPath()));
        // The name clash is resolved by inserting "(0)" before the extension.
        assertArrayEquals("video b".getBytes(), Files.readAllBytes(new File(trips, "b(0).mp4").toPath()));

        // The copy left b.mp4 in Camera, so cell 0 is still b.mp4.
        activity.gridView.getChildAt(0).performLongClick();
        selectionMenu(activity, R.id.action_add_sort);
        TestUi.tapListRow("Fresh");
        TestDevice.settle();
        assertFalse(fresh.exists());
        assertTrue(new File(fresh.getParent(), "b.mp4").isFile());
    }
}
