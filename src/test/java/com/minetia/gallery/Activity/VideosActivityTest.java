/*
 * Drives the folder grid of the Videos tab under Robolectric against a fake device tree. Each test
 * opens the tab, waits for loading with TestDevice.settle, and reads the grid back as "name count"
 * strings from the laid-out cells. Folder actions go through a long press, the cell's select icon
 * and an entry of the sheet. They then wait for the rescan and the grid reload before checking
 * both the disk and the cells. Other tests cover search, new folders, the grid size kept by
 * MyApplication, the reload after an OK result from a folder, and the permission request made on
 * resume.
 */
package com.minetia.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.TestUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The Videos tab: one cell per video folder, search, and the folder actions. */
@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {
    private File older, newer, trip;

    @Before
    public void videos() throws Exception {
        // Camera gets two videos and Trips one; times in milliseconds make b the newest, then c,
        // then a.
        TestDevice.start();
        older = TestDevice.file("Camera", "a.mp4", "video a");
        older.setLastModified(1_000_000_000L);
        newer = TestDevice.file("Camera", "b.mp4", "video b");
        newer.setLastModified(3_000_000_000L);
        trip = TestDevice.file("Trips", "c.mp4", "video c");
        trip.setLastModified(2_000_000_000L);
    }

    /**
     * setup runs the activity through resume, and settle lets folder loading finish before cells
     * are read.
     */
    private static VideosActivity open() throws InterruptedException {
        VideosActivity activity = Robolectric.buildActivity(VideosActivity.class).setup().get();
        TestDevice.settle();
        return activity;
    }

    /** A folder change is rescanned a second after it, then the grid reloads a second later. */
    private static void waitForRescan() throws InterruptedException {
        TestDevice.settle();
        TestDevice.settle();
        TestDevice.settle();
    }

    /** The cells as the user reads them: "name count". */
    private static List<String> cells(VideosActivity activity) {
        List<String> cells = new ArrayList<>();
        // Only cells the RecyclerView has laid out are its children, which covers every folder at
        // these small counts.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View cell = activity.recyclerView.getChildAt(i);
            cells.add(((TextView) cell.findViewById(R.id.album_title_text)).getText() + " "
                    + ((TextView) cell.findViewById(R.id.folder_photo_count)).getText());
        }
        return cells;
    }

    /** Long-press a cell, tap its select icon and pick an entry of the sheet. */
    private static void folderAction(VideosActivity activity, int cell, String action) throws InterruptedException {
        // The long press enters edit mode; settle lets the rebind show the select icon before it
        // is tapped.
        activity.recyclerView.getChildAt(cell).performLongClick();
        TestDevice.settle();
        View select = activity.recyclerView.getChildAt(cell).findViewById(R.id.select_icon);
        // Fails early if edit mode did not show the icon, rather than clicking a hidden view.
        assertEquals(View.VISIBLE, select.getVisibility());
        select.performClick();
        TestUi.tapListRow(action);
    }

    @Test
    public void showsEachFolderWithNewestStillNameAndCountAndOpensIt() throws Exception {
        VideosActivity activity = open();
        // Camera holds 2 videos and Trips 1, and Camera's thumbnail is b, its newest video at 3e9
        // ms.
        assertEquals(List.of("Camera 2 Videos", "Trips 1 Videos"), cells(activity));
        assertEquals(newer.getAbsolutePath(), activity.displayedFolders.get(0).getThumbnail());
        assertEquals(View.GONE, activity.emptyText.getVisibility());

        activity.recyclerView.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), opened.getComponent().getClassName());
        // The folder screen gets the folder path in listdata and its bare name in directoryname.
        assertEquals(trip.getParent(), opened.getStringExtra("listdata"));
        assertEquals("Trips", opened.getStringExtra("directoryname"));
    }

    @Test
    public void searchFiltersFoldersByNameAndShowsEmptyText() throws Exception {
        VideosActivity activity = open();
        // back_button opens the search field on this screen.
        activity.findViewById(R.id.back_button).performClick();
        assertEquals(View.VISIBLE, activity.searchEditText.getVisibility());
        // Matching ignores case, so tRi finds Trips.
        activity.searchEditText.setText("tRi");
        TestDevice.settle();
        assertEquals(List.of("Trips 1 Videos"), cells(activity));

        activity.searchEditText.setText("zoo");
        TestDevice.settle();
        // No match leaves the grid empty and shows emptyText.
        assertEquals(List.of(), cells(activity));
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());

        // Closing search restores both folders and hides the field.
        activity.findViewById(R.id.close_search_button).performClick();
        TestDevice.settle();
        assertEquals(2, cells(activity).size());
        assertEquals(View.GONE, activity.searchEditText.getVisibility());
    }

    @Test
    public void createFolderAddsItsCell() throws Exception {
        VideosActivity activity = open();
        // sort_button opens the dialog that names a new folder.
        activity.findViewById(R.id.sort_button).performClick();
        TestUi.type(R.id.nameInput, "Saved", R.id.okButton);
        waitForRescan();
        // The new folder holds one video under a fixed name, so it appears in the grid with count
        // 1.
        assertTrue(new File(TestDevice.root(), "Saved/Xnak2p12fom_l2020.mp4").isFile());
        assertTrue(cells(activity).contains("Saved 1 Videos"));
    }

    @Test
    public void renameFolderMovesItsVideos() throws Exception {
        VideosActivity activity = open();
        folderAction(activity, 1, "Rename");
        // The dialog starts with the current folder name.
        assertEquals("Trips", ((TextView) TestUi.dialog().findViewById(R.id.nameInput)).getText().toString());
        TestUi.type(R.id.nameInput, "Holidays", R.id.okButton);
        waitForRescan();
        assertTrue(new File(TestDevice.root(), "Holidays/c.mp4").isFile());
        // The videos move to the new folder and the old folder is removed.
        assertFalse(trip.getParentFile().exists());
        assertEquals(List.of("Camera 2 Videos", "Holidays 1 Videos"), cells(activity));
    }

    @Test
    public void renameFolderToATakenNameKeepsBothFolders() throws Exception {
        File tripsB = TestDevice.file("Trips", "b.mp4", "trip b");
        VideosActivity activity = open();
        // indexOf finds Camera's cell by its text, so the test does not depend on cell order.
        folderAction(activity, cells(activity).indexOf("Camera 2 Videos"), "Rename");
        TestUi.type(R.id.nameInput, "Trips", R.id.okButton);
        waitForRescan();
        assertEquals("trip b", new String(Files.readAllBytes(tripsB.toPath()), "UTF-8"));
        assertTrue(trip.isFile());
        // Renaming to a taken name lands in Trips(0), leaving Trips with its own b.mp4 and c.mp4;
        // the Camera folder is gone once its videos have moved.
        assertEquals("video b", new String(Files.readAllBytes(new File(TestDevice.root(), "Trips(0)/b.mp4").toPath()), "UTF-8"));
        assertTrue(new File(TestDevice.root(), "Trips(0)/a.mp4").isFile());
        assertFalse(older.getParentFile().exists());
    }

    @Test
    public void renameFolderThatCannotBeCopiedKeepsItsVideos() throws Exception {
        VideosActivity activity = open();
        folderAction(activity, 1, "Rename");
        // 256 characters exceed the usual 255-byte name limit, so the target cannot be made and
        // the videos stay in Trips.
        TestUi.type(R.id.nameInput, "T".repeat(256), R.id.okButton);
        waitForRescan();
        assertTrue(trip.isFile());
        assertEquals(List.of("Camera 2 Videos", "Trips 1 Videos"), cells(activity));
    }

    @Test
    public void deleteFolderAfterConfirm() throws Exception {
        VideosActivity activity = open();
        folderAction(activity, 0, "Delete");
        // secondButton confirms the delete; firstButton cancels it, as a later test shows.
        TestUi.dialog().findViewById(R.id.secondButton).performClick();
        waitForRescan();
        assertFalse(older.exists());
        assertFalse(newer.exists());
        assertEquals(List.of("Trips 1 Videos"), cells(activity));
    }

    @Test
    public void gridSizeMenuChangesAndStoresTheColumns() throws Exception {
        VideosActivity activity = open();
        activity.findViewById(R.id.menu_button).performClick();
        TestUi.tapMenuItem(R.id.menu_grid_size);
        // Picking the fourth size sets four columns.
        TestUi.tapMenuItem(R.id.menu_size_fourth);
        assertEquals(4, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(4, MyApplication.getMainGridCount(activity));
        // A freshly opened tab reads the stored count, so the choice outlasts the activity.
        assertEquals(4, ((GridLayoutManager) open().recyclerView.getLayoutManager()).getSpanCount());
    }

    @Test
    public void anOkResultFromAFolderReloadsTheTab() throws Exception {
        VideosActivity activity = open();
        activity.recyclerView.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The file is removed while the folder screen is open; only the OK result triggers the
        // reload that drops Camera's count to 1.
        older.delete();
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, null);
        TestDevice.settle();
        assertEquals(List.of("Camera 1 Videos", "Trips 1 Videos"), cells(activity));
    }

    // Rules and error paths

    @Test
    public void emptyVideosMakeNoCellsOrCountsAndAreRescanned() throws Exception {
        // Zero-byte videos are not counted, so Camera stays at 2 and the Empty folder gets no
        // cell.
        File empty = TestDevice.file("Camera", "empty.mp4", "");
        TestDevice.file("Empty", "zero.mp4", "");
        assertEquals(List.of("Camera 2 Videos", "Trips 1 Videos"), cells(open()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(empty.getAbsolutePath()));
        assertEquals(Set.of("video/*"), ShadowMediaScannerConnection.getSavedMimeTypes());
    }

    @Test
    public void aDeniedPermissionIsAskedOnceFromResume() throws Exception {
        // With write permission denied, setup asks for it with request code 1100.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<VideosActivity> controller = Robolectric.buildActivity(VideosActivity.class).setup();
        Object asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(1100, shadowOf(controller.get()).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED.
        controller.get().onRequestPermissionsResult(1100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        controller.pause().resume();
        // After a denial, a pause and resume make no new request, so the last request is still the
        // same object.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void deleteFolderKeepsItsPictures() throws Exception {
        // A picture in the same folder must survive when the folder's videos are deleted.
        File picture = TestDevice.file("Camera", "p.jpg", "a picture");
        VideosActivity activity = open();
        folderAction(activity, 0, "Delete");
        TestUi.dialog().findViewById(R.id.secondButton).performClick();
        waitForRescan();
        assertFalse(newer.exists());
        assertTrue(picture.isFile());
    }

    @Test
    public void cancelledDeleteKeepsTheFolder() throws Exception {
        VideosActivity activity = open();
        folderAction(activity, 0, "Delete");
        TestUi.dialog().findViewById(R.id.firstButton).performClick();
        TestDevice.settle();
        assertTrue(older.exists() && newer.exists());
        // Cancel closes the dialog and deletes nothing.
        assertFalse(TestUi.dialog().isShowing());
    }

    @Test
    public void backClosesSearchThenEditModeBeforeLeaving() throws Exception {
        VideosActivity activity = open();
        activity.findViewById(R.id.back_button).performClick();
        activity.searchEditText.setText("cam");
        // The first back closes search and restores the full grid instead of leaving.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.searchEditText.getVisibility());
        assertEquals(2, cells(activity).size());

        activity.recyclerView.getChildAt(0).performLongClick();
        TestDevice.settle();
        // The second back leaves edit mode and hides the select icons, and the tab still stays
        // open.
        activity.onBackPressed();
        TestDevice.settle();
        assertEquals(View.GONE, activity.recyclerView.getChildAt(0).findViewById(R.id.select_icon).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
