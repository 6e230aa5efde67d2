/*
 * Tests the vault grid over files placed in the hidden Photos and Videos folders of external
 * storage. Setup grants storage, turns the PIN off and fixes the launchCounter and closeOnResume
 * statics the screen reads. It also draws a picture in Camera so that folder can serve as a
 * restore target. hideThree writes two JPEGs and a fake video with spaced modification times so
 * their order is known. Tests drive long-press selection, share, delete with its confirmation
 * dialog and restore through the folder list, then call afterReload before checking the grid and
 * the media-store stub.
 */
package com.minetia.gallery.Vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.TestUi;

import model.ModifiedFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The vault grid (Vault_Activity): order, empty state, selection, share, delete, restore. */
@RunWith(RobolectricTestRunner.class)
public class VaultGridTest {
    /**
     * Package-visible so other vault tests can reuse the same folders.
     */
    static final String PHOTOS = ".com.minetia.gallery/.Photos", VIDEOS = ".com.minetia.gallery/.Videos";
    private File oldest, clip, newest, camera;

    @Before
    public void device() throws Exception {
        TestDevice.start();
        VaultUi.pinOff();
        MyApplication.launchCounter = 3;
        Vault_Activity.closeOnResume = false;
        // The picture gives Camera content; only its folder is kept, as the place restores are
        // checked in.
        camera = TestDevice.picture("Camera", "c.jpg", Color.GRAY).getParentFile();
    }

    /** Three hidden files: old.jpg, clip.mp4, new.jpg, from oldest to newest. */
    static File[] hideThree() throws Exception {
        File oldest = TestDevice.picture(PHOTOS, "old.jpg", Color.RED);
        // Times are in milliseconds: 1e9 < 2e9 < 3e9, so newest-first order is new.jpg, clip.mp4,
        // old.jpg.
        oldest.setLastModified(1_000_000_000L);
        // The bytes are not a real video; only the .mp4 extension marks it as one.
        File clip = TestDevice.file(VIDEOS, "clip.mp4", "video");
        clip.setLastModified(2_000_000_000L);
        File newest = TestDevice.picture(PHOTOS, "new.jpg", Color.BLUE);
        newest.setLastModified(3_000_000_000L);
        return new File[]{oldest, clip, newest};
    }

    private void hide() throws Exception {
        File[] files = hideThree();
        oldest = files[0];
        clip = files[1];
        newest = files[2];
    }

    static Vault_Activity open() throws InterruptedException {
        Vault_Activity vault = Robolectric.buildActivity(Vault_Activity.class).setup().get();
        TestDevice.settle();
        return vault;
    }

    static List<String> names(Vault_Activity vault) {
        List<String> names = new ArrayList<>();
        for (ModifiedFile item : vault.mediaItems)
            names.add(new File(item.path).getName());
        return names;
    }

    private static String title(Vault_Activity vault) {
        return vault.titleText.getText().toString();
    }

    private static void select(Vault_Activity vault, int... more) throws InterruptedException {
        // Long-pressing cell 0 (new.jpg) starts selection with it, and each index in more is then
        // tapped to add it.
        vault.gridView.getChildAt(0).performLongClick();
        for (int cell : more)
            vault.gridView.getChildAt(cell).performClick();
        TestDevice.settle();
    }

    /** Runs the 1 s delayed reload after a change. */
    static void afterReload() throws InterruptedException {
        // idleFor moves the looper clock 1 s forward so the delayed reload fires, then settle
        // waits for its background load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestDevice.settle();
    }

    /**
     * Reads the DATA paths that the media-store stub registered in start now holds.
     */
    static List<String> mediaStorePictures() {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            while (cursor.moveToNext())
                paths.add(cursor.getString(0));
        }
        return paths;
    }

    @Test
    public void listsTheHiddenFilesNewestFirstWithTheVideoMark() throws Exception {
        hide();
        Vault_Activity vault = open();
        assertEquals(List.of("new.jpg", "clip.mp4", "old.jpg"), names(vault));
        assertEquals(3, vault.gridView.getChildCount());
        assertEquals(View.GONE, vault.gridView.getChildAt(0).findViewById(R.id.video_mark).getVisibility());
        // Cell 1 is clip.mp4, the only video, so only that cell shows the mark.
        assertEquals(View.VISIBLE, vault.gridView.getChildAt(1).findViewById(R.id.video_mark).getVisibility());
        assertEquals(View.GONE, vault.findViewById(R.id.empty_icon).getVisibility());
        assertEquals(View.GONE, vault.findViewById(R.id.emptytxt).getVisibility());
    }

    @Test
    public void aTapWhileTheGridReloadsOpensTheTappedFile() throws Exception {
        hide();
        Vault_Activity vault = open();
        // A reload is started and the cell tapped with no settle between, so the tap must still
        // open the file shown in cell 0.
        vault.new LoadFilesTask().execute();
        vault.gridView.getChildAt(0).performClick();
        TestDevice.settle();
        // The viewer receives the tapped file's absolute path as the "imagepath" extra.
        assertEquals(newest.getAbsolutePath(), shadowOf(vault).getNextStartedActivity().getStringExtra("imagepath"));
        assertEquals(List.of("new.jpg", "clip.mp4", "old.jpg"), names(vault));
    }

    @Test
    public void anEmptyVaultShowsTheEmptyIconAndText() throws Exception {
        Vault_Activity vault = open();
        assertEquals(0, vault.gridView.getCount());
        assertEquals(View.VISIBLE, vault.findViewById(R.id.empty_icon).getVisibility());
        assertEquals(View.VISIBLE, vault.findViewById(R.id.emptytxt).getVisibility());
        // Opening even an empty vault creates the Photos folder.
        assertTrue(new File(TestDevice.root(), PHOTOS).isDirectory());
    }

    @Test
    public void longPressSelectsTapsToggleAndTheLastUntapLeavesSelection() throws Exception {
        hide();
        Vault_Activity vault = open();
        select(vault);
        assertTrue(vault.mediaItems.get(0).selected);
        assertEquals("1", title(vault));
        assertEquals(View.VISIBLE, vault.findViewById(R.id.share_button).getVisibility());
        assertEquals(View.VISIBLE, vault.findViewById(R.id.delete_button).getVisibility());
        // Once selection is on, a plain tap adds a cell, so the title counts 2.
        vault.gridView.getChildAt(1).performClick();
        assertEquals("2", title(vault));

        // Untapping both selected cells leaves selection mode entirely, and the title returns to
        // "Vault".
        vault.gridView.getChildAt(0).performClick();
        vault.gridView.getChildAt(1).performClick();
        assertFalse(vault.galleryAdapter.selectionMode);
        assertEquals("Vault", title(vault));
        assertEquals(View.GONE, vault.findViewById(R.id.share_button).getVisibility());
    }

    @Test
    public void backArrowLeavesSelectionThenCloses() throws Exception {
        hide();
        Vault_Activity vault = open();
        select(vault, 1);
        // The first back press only leaves selection and clears the marks; the second finishes the
        // screen.
        vault.findViewById(R.id.back_button).performClick();
        assertFalse(vault.galleryAdapter.selectionMode);
        assertFalse(vault.mediaItems.get(0).selected);
        assertFalse(vault.isFinishing());
        vault.findViewById(R.id.back_button).performClick();
        assertTrue(vault.isFinishing());
    }

    @Test
    public void shareSendsTheSelectedFiles() throws Exception {
        hide();
        Vault_Activity vault = open();
        // Selects cells 0 and 2, new.jpg and old.jpg, so two streams are shared and the second
        // ends with old.jpg.
        select(vault, 2);
        vault.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(vault).getNextStartedActivity();
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        // Files are shared through the app's FileProvider authority, not as file paths.
        assertTrue(streams.get(0).toString().startsWith("content://com.minetia.gallery.provider/"));
        assertTrue(streams.get(1).toString().endsWith("old.jpg"));
    }

    @Test
    public void deleteAfterConfirmingRemovesTheSelectionAndReloads() throws Exception {
        hide();
        Vault_Activity vault = open();
        select(vault, 1);
        vault.findViewById(R.id.delete_button).performClick();
        // firstButton closes the dialog without deleting; only secondButton confirms.
        VaultUi.tap(TestUi.dialog(), R.id.firstButton);
        assertTrue(newest.exists());

        vault.findViewById(R.id.delete_button).performClick();
        VaultUi.tap(TestUi.dialog(), R.id.secondButton);
        assertFalse(newest.exists());
        assertFalse(clip.exists());
        // The grid changes only after the 1 s delayed reload.
        afterReload();
        assertEquals(List.of("old.jpg"), names(vault));
        assertFalse(vault.galleryAdapter.selectionMode);
    }

    @Test
    public void restoreMovesTheSelectionToTheChosenFolderAndBackIntoTheMediaStore() throws Exception {
        hide();
        Vault_Activity vault = open();
        select(vault);
        vault.findViewById(R.id.menu_button).performClick();
        // The folder list row is labelled with the folder name.
        TestUi.tapListRow("Camera");
        TestDevice.settle();
        File restored = new File(camera, "new.jpg");
        assertTrue(restored.exists());
        assertFalse(newest.exists());
        afterReload();
        assertEquals(List.of("clip.mp4", "old.jpg"), names(vault));
        assertFalse(vault.galleryAdapter.selectionMode);
        // The restored file is entered into the media-store stub under its new path.
        assertTrue(mediaStorePictures().contains(restored.getAbsolutePath()));
    }

    @Test
    public void restoreBesideAFileOfTheSameNameKeepsBoth() throws Exception {
        hide();
        File there = TestDevice.picture("Camera", "new.jpg", Color.GREEN);
        long size = there.length();
        Vault_Activity vault = open();
        select(vault);
        vault.findViewById(R.id.menu_button).performClick();
        TestUi.tapListRow("Camera");
        TestDevice.settle();
        // The existing file keeps its length, so it is untouched, and the restored copy gets "(0)"
        // before its extension.
        assertEquals(size, there.length());
        assertTrue(new File(camera, "new(0).jpg").exists());
        assertFalse(newest.exists());
    }
}
