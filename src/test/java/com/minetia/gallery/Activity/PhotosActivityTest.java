/*
 * Exercises the Photos tab, which shows one grid cell per picture folder. Each cell carries the
 * newest picture as its cover, the folder name and a photo count. The tests cover search,
 * creating, renaming and deleting folders, the grid size setting, and the storage permission.
 * pictures() lays out two Camera pictures and one Trips picture with set timestamps, and open()
 * builds the activity and waits for its scan. cells() turns the grid into "name count" strings,
 * and folderAction() reaches a folder's action sheet through the long-press icon. Changes on disk
 * are followed by a rescan, so tests that rename or delete wait twice before reading the grid.
 */
package com.minetia.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.dialogs.ActionDialog;
import app.dialogs.ColumnsDialogFragment;
import app.dialogs.FileInfoDialog;
import app.dialogs.PlaylistOptionsDialog;
import app.dialogs.PopupOptionsDialog;
import app.dialogs.RenameFolderDialog;
import app.dialogs.TwoOptionDialog;
import app.gallery.listeners.DeleteFileListener;
import app.gallery.listeners.UpdateDialogListener;
import java.util.ArrayList;
import java.util.List;

/** The Photos tab: one cell per picture folder, search, and the folder actions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosActivityTest {
    /**
     * older and newer share Camera, and trip is alone in Trips. Their timestamps make newer the
     * cover of Camera.
     */
    private File older, newer, trip;

    @Before
    public void pictures() throws Exception {
        TestDevice.start();
        older = TestDevice.picture("Camera", "a.jpg", Color.RED);
        older.setLastModified(1_000_000_000L);
        newer = TestDevice.picture("Camera", "b.jpg", Color.BLUE);
        newer.setLastModified(3_000_000_000L);
        trip = TestDevice.picture("Trips", "c.jpg", Color.GREEN);
        trip.setLastModified(2_000_000_000L);
    }

    private static PhotosActivity open() throws InterruptedException {
        PhotosActivity activity = Robolectric.buildActivity(PhotosActivity.class).setup().get();
        TestDevice.settle();
        return activity;
    }

    /** A change is rescanned and the grid reloaded a second after it, and again after the scan. */
    private static void waitForRescan() throws InterruptedException {
        TestDevice.settle();
        TestDevice.settle();
    }

    /** The cells as the user reads them: "name count". */
    private static List<String> cells(PhotosActivity activity) {
        List<String> cells = new ArrayList<>();
        // Only the cell views laid out in the RecyclerView are read, which is enough for the two
        // or three folders these tests create.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View cell = activity.recyclerView.getChildAt(i);
            cells.add(((TextView) cell.findViewById(R.id.foldernameID)).getText() + " "
                    + ((TextView) cell.findViewById(R.id.photocountID)).getText());
        }
        return cells;
    }

    /** Long-press a cell, tap its action icon and pick an entry of the sheet. */
    private static void folderAction(PhotosActivity activity, int cell, String action) throws InterruptedException {
        // The long-press puts the cell into its selection state, and only then is the remove icon
        // visible and clickable.
        activity.recyclerView.getChildAt(cell).performLongClick();
        TestDevice.settle();
        View remove = activity.recyclerView.getChildAt(cell).findViewById(R.id.RemoveFoldersID);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        // The action is picked from the sheet by its row text, such as "Rename" or "Delete".
        TestUi.tapListRow(action);
    }

    @Test
    public void showsEachFolderWithNewestCoverNameAndCountAndOpensIt() throws Exception {
        PhotosActivity activity = open();
        // Camera comes first and counts 2 pictures, and Trips counts 1.
        assertEquals(List.of("Camera 2 Photos", "Trips 1 Photos"), cells(activity));
        ImageView cover = activity.recyclerView.getChildAt(0).findViewById(R.id.ThumbnailImageID);
        int pixel = ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(2, 2);
        // The cover must be mostly blue, the colour of newer, which shows that the newest picture
        // is chosen over the red older one.
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 240 && Color.red(pixel) < 16);
        assertEquals(View.GONE, activity.emptyText.getVisibility());

        activity.recyclerView.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageListActivity.class.getName(), opened.getComponent().getClassName());
        // Opening a folder passes its path as "listdata" and its name as "directoryname" to
        // ImageListActivity.
        assertEquals(trip.getParent(), opened.getStringExtra("listdata"));
        assertEquals("Trips", opened.getStringExtra("directoryname"));
    }

    @Test
    public void searchFiltersFoldersByNameAndShowsEmptyText() throws Exception {
        PhotosActivity activity = open();
        activity.findViewById(R.id.ImageSearch).performClick();
        // "tRi" still matches "Trips", so the filter ignores case and matches part of a name.
        activity.searchBox.setText("tRi");
        TestDevice.settle();
        assertEquals(List.of("Trips 1 Photos"), cells(activity));

        activity.searchBox.setText("zoo");
        TestDevice.settle();
        assertEquals(List.of(), cells(activity));
        // With no matches the grid is empty and the empty text appears.
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());

        activity.findViewById(R.id.ImageCancel).performClick();
        TestDevice.settle();
        // Cancelling search restores the full, unfiltered list of both folders.
        assertEquals(2, cells(activity).size());
    }

    @Test
    public void createFolderAddsItsCell() throws Exception {
        PhotosActivity activity = open();
        activity.findViewById(R.id.SavedFolderID).performClick();
        TestUi.type(R.id.nameInput, "Saved", R.id.okButton);
        TestDevice.settle();
        // Creating a folder also writes one picture file into it, which is why the new cell reads
        // "Saved 1 Photos" instead of the folder being skipped as empty.
        assertTrue(new File(TestDevice.root(), "Saved/Xnak2p12fom_l082.png").isFile());
        assertTrue(cells(activity).contains("Saved 1 Photos"));
    }

    @Test
    public void renameFolderMovesItsPictures() throws Exception {
        PhotosActivity activity = open();
        folderAction(activity, 1, "Rename");
        TestUi.type(R.id.nameInput, "Holidays", R.id.okButton);
        waitForRescan();
        assertTrue(new File(TestDevice.root(), "Holidays/c.jpg").isFile());
        // The old Trips folder no longer exists, so the rename moved the folder rather than
        // copying its pictures.
        assertFalse(trip.getParentFile().exists());
        assertEquals(List.of("Camera 2 Photos", "Holidays 1 Photos"), cells(activity));
    }

    @Test
    public void deleteFolderAfterConfirm() throws Exception {
        PhotosActivity activity = open();
        folderAction(activity, 0, "Delete");
        // As in the viewer, the second button of the confirmation dialog confirms the delete.
        TestUi.dialog().findViewById(R.id.secondButton).performClick();
        waitForRescan();
        assertFalse(older.exists());
        assertFalse(newer.exists());
        // Only Trips is left after both Camera pictures are removed and the grid is rescanned.
        assertEquals(List.of("Trips 1 Photos"), cells(activity));
    }

    @Test
    public void gridSizeMenuChangesAndStoresTheColumns() throws Exception {
        PhotosActivity activity = open();
        activity.findViewById(R.id.menu_sort).performClick();
        // The grid size item opens a submenu, and its "2" item sets the column count.
        TestUi.tapMenuItem(R.id.action_grid_layout);
        TestUi.tapMenuItem(R.id.action_2);
        assertEquals(2, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(2, MyApplication.getMainGridCount(activity));
        // A freshly built activity reads the stored count, so the setting survives the screen
        // being rebuilt.
        assertEquals(2, ((GridLayoutManager) open().recyclerView.getLayoutManager()).getSpanCount());
    }

    // Rules and error paths

    @Test
    public void createFolderRefusesAnEmptyName() throws Exception {
        PhotosActivity activity = open();
        activity.findViewById(R.id.SavedFolderID).performClick();
        TestUi.type(R.id.nameInput, "", R.id.okButton);
        // The dialog stays open with an error on the input, and no placeholder file is written at
        // the storage root.
        assertTrue(TestUi.dialog().isShowing());
        assertTrue(((TextView) TestUi.dialog().findViewById(R.id.nameInput)).getError() != null);
        assertFalse(new File(TestDevice.root(), "Xnak2p12fom_l082.png").exists());
    }

    @Test
    public void renameToATakenNameKeepsBothFolders() throws Exception {
        PhotosActivity activity = open();
        folderAction(activity, 1, "Rename");
        TestUi.type(R.id.nameInput, "Camera", R.id.okButton);
        TestDevice.settle();
        assertTrue(older.exists() && newer.exists());
        // The taken name gets the "(0)" suffix, so Trips becomes Camera(0) and the existing Camera
        // folder keeps both its pictures.
        assertTrue(new File(TestDevice.root(), "Camera(0)/c.jpg").isFile());
        assertTrue(cells(activity).contains("Camera 2 Photos"));
    }

    @Test
    public void renameToANameTheStorageRefusesKeepsThePictures() throws Exception {
        PhotosActivity activity = open();
        folderAction(activity, 1, "Rename");
        // The repeated name is 320 characters long, over the 255-byte limit on a single name in
        // common file systems, so the storage refuses the rename.
        TestUi.type(R.id.nameInput, "Holidays".repeat(40), R.id.okButton);
        waitForRescan();
        assertTrue(trip.isFile());
        // After the failed rename and the rescan, the grid is unchanged and the picture is still
        // in Trips.
        assertEquals(List.of("Camera 2 Photos", "Trips 1 Photos"), cells(activity));
    }

    @Test
    public void cancelledDeleteKeepsTheFolder() throws Exception {
        PhotosActivity activity = open();
        folderAction(activity, 0, "Delete");
        // The first button cancels: nothing is deleted and the dialog closes.
        TestUi.dialog().findViewById(R.id.firstButton).performClick();
        TestDevice.settle();
        assertTrue(older.exists() && newer.exists());
        assertFalse(TestUi.dialog().isShowing());
    }

    @Test
    public void dialogsShowingWhenTheScreenIsRebuiltCloseWithoutACrash() throws Exception {
        ActivityController<PhotosActivity> screen = Robolectric.buildActivity(PhotosActivity.class).setup();
        TestDevice.settle();
        PhotosActivity activity = screen.get();
        // Opening the create-folder dialog adds one more dialog on top of the seven shown below.
        activity.findViewById(R.id.SavedFolderID).performClick();
        Bundle arguments = new Bundle();
        // All dialogs share one arguments Bundle with a file name and a message, so the ones that
        // read arguments have something to show.
        arguments.putString("filename", "Trips");
        arguments.putString("message", "Update");
        DialogFragment[] dialogs = {new RenameFolderDialog((v, d, name) -> { }),
                new TwoOptionDialog(new DeleteFileListener(null)),
                new PlaylistOptionsDialog(new UpdateDialogListener(activity)),
                new PopupOptionsDialog(new PopupOptionsDialog.OptionsListener() { }),
                new ActionDialog((v, d, folder) -> { }), new ColumnsDialogFragment(columns -> { }),
                new FileInfoDialog(trip.getPath())};
        for (int i = 0; i < dialogs.length; i++) {
            dialogs[i].setArguments(arguments);
            dialogs[i].show(activity.getFragmentManager(), "dialog" + i);
        }
        TestDevice.settle();
        // Eight is the seven dialogs built here plus the create-folder dialog.
        assertEquals(8, activity.getFragmentManager().getFragments().stream().filter(DialogFragment.class::isInstance).count());

        // Recreating the activity has to dismiss every dialog without crashing, even those whose
        // listeners point at the old activity or at null.
        screen.recreate();
        TestDevice.settle();
        assertEquals(0, screen.get().getFragmentManager().getFragments().stream().filter(DialogFragment.class::isInstance).count());
        assertFalse(TestUi.dialog().isShowing());
    }

    @Test
    public void aDeniedStorageRequestIsNotAskedAgainOnEveryResume() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PhotosActivity> screen = Robolectric.buildActivity(PhotosActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        assertEquals(1100, asked.requestCode);
        // A result of -1 is PERMISSION_DENIED, the user's refusal.
        screen.get().onRequestPermissionsResult(1100, asked.requestedPermissions, new int[]{-1});
        screen.pause().resume();
        // The same request object is still the last one after pause and resume, so resuming did
        // not ask again.
        assertSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
    }
}
