/*
 * Robolectric tests for the one-folder picture grid, using three Camera pictures whose
 * modification times give the order b.jpg, c.jpg, a.jpg, plus a Trips folder as a copy or move
 * target. open starts the activity on the Camera folder and lets the looper settle. select
 * long-presses the first cell to enter selection mode and taps the other cells given, and
 * selectionMenu then runs an action from the more menu. Checks read the activity's items, the grid
 * cells, the title, toasts, started intents and the files on disk. The last tests cover filtering,
 * selection edge cases, name clashes and a denied storage permission.
 */
package com.minetia.gallery.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.minetia.gallery.MyApplication;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** One folder's pictures (ImageListActivity): order, viewer, selection and its actions. */
@RunWith(RobolectricTestRunner.class)
public class ImageListActivityTest {
    /**
     * trips is the folder of t.jpg, so it exists as a target before any copy or move.
     */
    private File oldest, middle, newest, trips;

    @Before
    public void pictures() throws Exception {
        TestDevice.start();
        // launchCounter is assigned through the class, so it is static and outlives each test; it
        // is reset so every test starts from the same value.
        MyApplication.launchCounter = 0;
        oldest = TestDevice.picture("Camera", "a.jpg", Color.RED);
        // Times are in milliseconds: 1e9, 3e9 and 2e9 make b.jpg newest, then c.jpg, then a.jpg,
        // whatever the creation order.
        oldest.setLastModified(1_000_000_000L);
        newest = TestDevice.picture("Camera", "b.jpg", Color.BLUE);
        newest.setLastModified(3_000_000_000L);
        middle = TestDevice.picture("Camera", "c.jpg", Color.GREEN);
        middle.setLastModified(2_000_000_000L);
        trips = TestDevice.picture("Trips", "t.jpg", Color.YELLOW).getParentFile();
    }

    private ImageListActivity open() throws InterruptedException {
        // listdata carries the Camera folder's path; directoryname supplies the title.
        Intent intent = new Intent().putExtra("mediatype", 1).putExtra("directoryname", "Camera")
                .putExtra("listdata", newest.getParent());
        ImageListActivity activity = Robolectric.buildActivity(ImageListActivity.class, intent).setup().get();
        TestDevice.settle();
        return activity;
    }

    private static List<String> names(ImageListActivity activity) {
        List<String> names = new ArrayList<>();
        for (MediaItem item : activity.items)
            names.add(new File(item.path).getName());
        return names;
    }

    private static String title(ImageListActivity activity) {
        return ((TextView) activity.findViewById(R.id.menu_title)).getText().toString();
    }

    /** Long-press the first cell (selection mode) and tap the others given. */
    private static void select(ImageListActivity activity, int... more) throws InterruptedException {
        // The long press both enters selection mode and selects cell 0; each later tap toggles its
        // own cell.
        activity.gridView.getChildAt(0).performLongClick();
        for (int cell : more)
            activity.gridView.getChildAt(cell).performClick();
        TestDevice.settle();
    }

    private static void selectionMenu(ImageListActivity activity, int item) {
        activity.findViewById(R.id.more).performClick();
        TestUi.tapMenuItem(item);
    }

    @Test
    public void listsThePicturesNewestFirst() throws Exception {
        ImageListActivity activity = open();
        assertEquals(List.of("b.jpg", "c.jpg", "a.jpg"), names(activity));
        assertEquals(3, activity.gridView.getChildCount());
        assertEquals("Camera", title(activity));
    }

    /** The colour each cell shows. */
    private static List<Integer> colors(ImageListActivity activity) {
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < activity.gridView.getChildCount(); i++) {
            // Each colour is read from the thumbnail with the helper that ImageViewrActivityTest
            // provides.
            shown.add(ImageViewrActivityTest.color(activity.gridView.getChildAt(i).findViewById(R.id.item_thumb_img)));
        }
        return shown;
    }

    /** Each cell loads its picture's media-store uri, past the store's empty thumbnail table. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachCellShowsItsPicture() throws Exception {
        ImageListActivity activity = open();
        List<Integer> pictures = List.of(Color.BLUE, Color.GREEN, Color.RED);
        // Native graphics mode gives the loaded bitmaps real pixels. Up to 10 settles let the
        // thumbnails finish loading.
        for (int i = 0; i < 10 && !colors(activity).equals(pictures); i++)
            TestDevice.settle();
        assertEquals(pictures, colors(activity));
    }

    @Test
    public void tapOpensTheViewerAtThatPicture() throws Exception {
        ImageListActivity activity = open();
        // Cell 2 is a.jpg, the oldest picture; the viewer gets its path and the folder path.
        activity.gridView.getChildAt(2).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewrActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(oldest.getAbsolutePath(), viewer.getStringExtra("imagepath"));
        assertEquals(newest.getParent(), viewer.getStringExtra("listdata"));
    }

    @Test
    public void longPressSelectsAndTitleCountsThenSelectAll() throws Exception {
        ImageListActivity activity = open();
        select(activity);
        assertTrue(activity.items.get(0).selected);
        assertEquals(View.VISIBLE, activity.gridView.getChildAt(0).findViewById(R.id.item_selected_img).getVisibility());
        // In selection mode the title shows how many items are selected, instead of the folder
        // name.
        assertEquals("1", title(activity));
        activity.gridView.getChildAt(1).performClick();
        assertEquals("2", title(activity));

        activity.findViewById(R.id.select_all_image).performClick();
        TestDevice.settle();
        assertEquals("3", title(activity));
        assertEquals(View.VISIBLE, activity.gridView.getChildAt(2).findViewById(R.id.item_selected_img).getVisibility());
    }

    @Test
    public void shareSendsTheSelectedPictures() throws Exception {
        ImageListActivity activity = open();
        // Cells 0 and 2 are b.jpg and a.jpg, and their uris are sent in grid order.
        select(activity, 2);
        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> sent = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(List.of(activity.items.get(0).uri, activity.items.get(2).uri), sent);
    }

    @Test
    public void deleteAfterConfirmRemovesTheSelectedPictures() throws Exception {
        ImageListActivity activity = open();
        select(activity, 1);
        activity.findViewById(R.id.delete).performClick();
        TestUi.dialog().findViewById(R.id.secondButton).performClick();
        TestDevice.settle();
        TestDevice.settle();
        // b.jpg and c.jpg are gone and a.jpg is left. The title returns to the folder name once
        // the selection is gone.
        assertFalse(newest.exists());
        assertFalse(middle.exists());
        assertEquals(List.of("a.jpg"), names(activity));
        assertEquals("Camera", title(activity));
    }

    @Test
    public void copyToAFolderPickedInTheDialog() throws Exception {
        ImageListActivity activity = open();
        select(activity);
        selectionMenu(activity, R.id.menu_copy);
        TestUi.tapListRow("Trips");
        TestDevice.settle();
        assertTrue(new File(trips, "b.jpg").isFile());
        assertTrue(newest.isFile());
        // The copy keeps the original and reports success in a toast.
        assertEquals("Items Paste Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moveToAFolderPickedInTheDialog() throws Exception {
        ImageListActivity activity = open();
        select(activity);
        selectionMenu(activity, R.id.menu_move);
        TestUi.tapListRow("Trips");
        TestDevice.settle();
        TestDevice.settle();
        assertTrue(new File(trips, "b.jpg").isFile());
        assertFalse(newest.exists());
        // The moved b.jpg leaves the list, and the rest keep their order.
        assertEquals(List.of("c.jpg", "a.jpg"), names(activity));
    }

    @Test
    public void hideMovesTheSelectionIntoTheVault() throws Exception {
        ImageListActivity activity = open();
        select(activity);
        // menu_delete hides here: the picture moves into the vault's .Photos folder under the
        // storage root, and it is not erased.
        selectionMenu(activity, R.id.menu_delete);
        TestDevice.settle();
        assertTrue(new File(TestDevice.root(), ".com.minetia.gallery/.Photos/b.jpg").isFile());
        assertFalse(newest.exists());
        assertEquals("Items Hide Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moveOrHideOntoAnotherVolumeKeepsThePictureAndSaysSoAndAFailedCopyIsNotRecorded() throws Exception {
        TestDevice.otherVolume("Card");
        new File(TestDevice.root(), ".com.minetia.gallery").mkdirs();
        TestDevice.otherVolume(".com.minetia.gallery/.Photos");
        ImageListActivity activity = open();
        select(activity);
        selectionMenu(activity, R.id.menu_move);
        TestUi.tapListRow("Card");
        TestDevice.settle();
        TestDevice.settle();
        assertTrue(newest.isFile());
        // The move to Card leaves b.jpg in place and shows an error toast; the hide that follows
        // does the same.
        assertEquals("can`t modify this file!", ShadowToast.getTextOfLatestToast());
        select(activity);
        selectionMenu(activity, R.id.menu_delete);
        TestDevice.settle();
        assertTrue(newest.isFile());
        assertEquals("can`t modify this file!", ShadowToast.getTextOfLatestToast());
        // PasteImagesTask is an inner class, built on this activity with the root as its target.
        // Copying to /dev/full throws, and resultPaths stays empty.
        ImageListActivity.PasteImagesTask copy = activity.new PasteImagesTask(TestDevice.root().getPath());
        assertThrows(IOException.class, () -> copy.copyFile(newest, new File("/dev/full")));
        assertTrue(copy.resultPaths.isEmpty());
    }

    @Test
    public void columnsMenuSetsAndStoresTheColumns() throws Exception {
        ImageListActivity activity = open();
        activity.findViewById(R.id.more).performClick();
        TestUi.tapMenuItem(R.id.menu_columns);
        // Picking 4 applies to the grid at once and is stored, so MyApplication.getGridCount reads
        // it back.
        TestUi.tapListRow("4");
        assertEquals(4, activity.gridView.getNumColumns());
        assertEquals(4, MyApplication.getGridCount(activity));
    }

    // Rules and error paths

    @Test
    public void onlyThisFoldersNonEmptyPicturesAreListed() throws Exception {
        // An empty file, a sibling folder whose name starts with Camera, and a subfolder are all
        // left out of the list.
        TestDevice.file("Camera", "empty.jpg", "");
        TestDevice.picture("Camera2", "other.jpg", Color.BLACK);
        TestDevice.picture("Camera/Sub", "inner.jpg", Color.BLACK);
        assertEquals(List.of("b.jpg", "c.jpg", "a.jpg"), names(open()));
    }

    @Test
    public void nothingSelectedHidesTheSelectionActions() throws Exception {
        ImageListActivity activity = open();
        assertEquals(View.GONE, activity.share.getVisibility());
        select(activity);
        assertEquals(View.VISIBLE, activity.delete.getVisibility());
        // Untapping the only selected cell ends selection mode: the actions hide, the title
        // returns, and the next tap opens the viewer instead of selecting.
        activity.gridView.getChildAt(0).performClick();
        TestDevice.settle();
        assertEquals(View.GONE, activity.share.getVisibility());
        assertEquals(View.GONE, activity.delete.getVisibility());
        assertEquals("Camera", title(activity));
        activity.gridView.getChildAt(1).performClick();
        assertEquals(ImageViewrActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void copyOntoATakenNameKeepsBothAndDropsTheNewFolderPlaceholder() throws Exception {
        File taken = TestDevice.picture("Trips", "b.jpg", Color.BLACK);
        byte[] kept = Files.readAllBytes(taken.toPath());
        // Fresh holds only this one file before the copy. Afterwards that file is gone and the
        // copied b.jpg is there.
        File fresh = TestDevice.file("Fresh", "Xnak2p12fom_l082.png", "x");
        ImageListActivity activity = open();
        select(activity);
        selectionMenu(activity, R.id.menu_copy);
        TestUi.tapListRow("Trips");
        TestDevice.settle();
        assertArrayEquals(kept, Files.readAllBytes(taken.toPath()));
        assertArrayEquals(Files.readAllBytes(newest.toPath()), Files.readAllBytes(new File(trips, "b(0).jpg").toPath()));

        // Cell 0 is long-pressed again to select b.jpg for a second copy, this time into Fresh.
        activity.gridView.getChildAt(0).performLongClick();
        selectionMenu(activity, R.id.menu_copy);
        TestUi.tapListRow("Fresh");
        TestDevice.settle();
        assertFalse(fresh.exists());
        assertTrue(new File(fresh.getParent(), "b.jpg").isFile());
    }

    @Test
    public void aDeniedStorageRequestIsNotAskedAgainOnEveryResume() throws Exception {
        // With storage permission denied, setup requests it with code 1200. The test answers with
        // -1, PackageManager's PERMISSION_DENIED.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra("directoryname", "Camera").putExtra("listdata", newest.getParent());
        ActivityController<ImageListActivity> screen = Robolectric.buildActivity(ImageListActivity.class, intent).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        assertEquals(1200, asked.requestCode);
        screen.get().onRequestPermissionsResult(1200, asked.requestedPermissions, new int[]{-1});
        // After a pause and resume the last request is the same object, so no new request was
        // made.
        screen.pause().resume();
        assertSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
    }
}
