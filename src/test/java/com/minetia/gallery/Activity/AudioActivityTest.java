/*
 * Robolectric tests of the Audio tab on a fake device where Music/Rock holds two songs and
 * Podcasts one. Cells are read from the RecyclerView's children into a sorted set of "name count"
 * strings, so order and layout do not matter. Folder actions go through a long press, the cell's
 * more icon and a list sheet, and file effects are checked on disk after TestDevice settles the
 * background work. The later tests cover permissions, empty files, failed and same-name renames,
 * and the order in which back undoes state.
 */
package com.minetia.gallery.Activity;

import static com.minetia.gallery.Activity.AudioUi.set;
import static com.minetia.gallery.Activity.AudioUi.settleLong;
import static com.minetia.gallery.Activity.AudioUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.Vault.Vault_Activity;
import com.minetia.gallery.TestUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

/** The Audio tab: one cell per music folder, search, create, rename, delete and the overflow menu. */
@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {
    private AudioActivity tab;

    @Before
    public void songs() throws Exception {
        TestDevice.start();
        TestDevice.file("Music/Rock", "a.mp3", "song a");
        TestDevice.file("Music/Rock", "b.mp3", "song b");
        TestDevice.file("Podcasts", "c.mp3", "song c");
        tab = Robolectric.buildActivity(AudioActivity.class).setup().get();
        TestDevice.settle();
    }

    /** The cells as the user reads them: "name count". */
    private Set<String> cells() {
        // Idles first so that adapter changes from a search or a reload are laid out before the
        // children are read.
        AudioUi.idle();
        Set<String> cells = new TreeSet<>();
        // Only the children the RecyclerView has laid out are read; the few test folders all fit.
        for (int i = 0; i < tab.recyclerView.getChildCount(); i++)
            cells.add(text(cell(i), R.id.itemNameTextView) + " " + text(cell(i), R.id.itemCountTextView));
        return cells;
    }

    private View cell(int i) {
        return tab.recyclerView.getChildAt(i);
    }

    private View cell(String name) {
        for (int i = 0; i < tab.recyclerView.getChildCount(); i++)
            if (text(cell(i), R.id.itemNameTextView).equals(name))
                return cell(i);
        // A missing cell fails the test with its name instead of returning null.
        throw new AssertionError("no cell " + name);
    }

    /** Long-press a cell, tap its "more" icon and pick an action of the sheet. */
    private void folderAction(String name, String action) {
        // The more icon is tapped after the long press because, as the back test shows, it is
        // hidden outside selection.
        cell(name).performLongClick();
        AudioUi.idle();
        cell(name).findViewById(R.id.itemMoreImageView).performClick();
        TestUi.tapListRow(action);
    }

    @Test
    public void foldersShowNameAndCountAndOpen() {
        // The count cell reads like "2 Music", so Rock shows "2 Music" for its two songs.
        assertEquals(set("Podcasts 1 Music", "Rock 2 Music"), cells());
        cell("Podcasts").performClick();
        ShadowActivity.IntentForResult started = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(AudioListActivity.class.getName(), started.intent.getComponent().getClassName());
        // The folder screen is started for a result with request code 516, which the reload test
        // answers.
        assertEquals(516, started.requestCode);
        assertEquals("Podcasts", started.intent.getStringExtra("directoryname"));
        assertEquals(new File(TestDevice.root(), "Podcasts").getAbsolutePath(), started.intent.getStringExtra("listdata"));
    }

    @Test
    public void searchFiltersByNameAndShowsEmptyText() {
        tab.findViewById(R.id.openSearch).performClick();
        assertEquals(View.VISIBLE, tab.searchEditText.getVisibility());
        // Upper-case "ROC" matching Rock shows that the filter ignores case.
        tab.searchEditText.setText("ROC");
        assertEquals(set("Rock 2 Music"), cells());
        assertEquals(View.GONE, tab.emptyText.getVisibility());
        // A search with no match empties the grid and shows the empty text.
        tab.searchEditText.setText("jazz");
        assertEquals(set(), cells());
        assertEquals(View.VISIBLE, tab.emptyText.getVisibility());
    }

    @Test
    public void createFolderMakesItWithItsPlaceholder() {
        tab.findViewById(R.id.moreOptions).performClick();
        TestUi.type(R.id.nameInput, "Mixes", R.id.okButton);
        // A new folder is made at the storage root with a placeholder file inside; the test
        // expects that exact file name.
        assertTrue(new File(TestDevice.root(), "Mixes/Xnak2p12fom_l2020.mp4").isFile());
    }

    @Test
    public void renameFolderMovesItsSongs() throws Exception {
        folderAction("Rock", "Rename");
        // The rename dialog opens with the current name already filled in.
        assertEquals("Rock", text(TestUi.dialog().getWindow().getDecorView(), R.id.nameInput));
        TestUi.type(R.id.nameInput, "Oldies", R.id.okButton);
        // settleLong waits out the background move before the disk is checked.
        settleLong();
        // The songs are moved, not copied: the old folder must be gone.
        assertFalse(new File(TestDevice.root(), "Music/Rock").exists());
        assertTrue(new File(TestDevice.root(), "Music/Oldies/a.mp3").isFile());
        assertTrue(new File(TestDevice.root(), "Music/Oldies/b.mp3").isFile());
        assertEquals(set("Oldies 2 Music", "Podcasts 1 Music"), cells());
    }

    @Test
    public void deleteFolderAfterConfirmingKeepsItsPictures() throws Exception {
        // A picture in the same folder must survive, so delete removes only the audio files.
        File cover = TestDevice.picture("Podcasts", "cover.jpg", Color.RED);
        folderAction("Podcasts", "Delete");
        // secondButton is the confirming button of the delete dialog.
        AudioUi.tap(R.id.secondButton);
        settleLong();
        assertFalse(new File(TestDevice.root(), "Podcasts/c.mp3").exists());
        assertTrue(cover.exists());
        assertEquals(set("Rock 2 Music"), cells());
    }

    @Test
    public void overflowMenuGridSizeVaultAndSettings() {
        tab.findViewById(R.id.menuButton).performClick();
        TestUi.tapMenuItem(R.id.menu_grid_size);
        TestUi.tapMenuItem(R.id.menu_size_second);
        // The chosen size is saved in MyApplication and applied to the span count at once.
        assertEquals(2, MyApplication.getMainGridCount(tab));
        assertEquals(2, ((GridLayoutManager) tab.recyclerView.getLayoutManager()).getSpanCount());

        tab.findViewById(R.id.menuButton).performClick();
        TestUi.tapMenuItem(R.id.menu_vault);
        assertEquals(Vault_Activity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        tab.findViewById(R.id.menuButton).performClick();
        TestUi.tapMenuItem(R.id.menu_setting);
        assertEquals(SettingsActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        tab.findViewById(R.id.menuButton).performClick();
        // menu_create_group leads to the same create dialog as moreOptions.
        TestUi.tapMenuItem(R.id.menu_create_group);
        TestUi.type(R.id.nameInput, "Mixes", R.id.okButton);
        assertTrue(new File(TestDevice.root(), "Mixes/Xnak2p12fom_l2020.mp4").isFile());
    }

    @Test
    public void folderResultOkReloadsTheTab() throws Exception {
        cell("Podcasts").performClick();
        Intent opened = shadowOf(tab).getNextStartedActivityForResult().intent;
        // The new song is added after the folder opens, so only a reload can raise the Podcasts
        // count from 1 to 2.
        TestDevice.file("Podcasts", "d.mp3", "song d");
        shadowOf(tab).receiveResult(opened, Activity.RESULT_OK, null);
        TestDevice.settle();
        assertEquals(set("Podcasts 2 Music", "Rock 2 Music"), cells());
    }

    // Rules and error paths.

    @Test
    public void emptySongStartsNoFolder() throws Exception {
        // A zero-byte song is not counted and does not make its folder appear, so Drafts is
        // absent.
        TestDevice.file("Drafts", "empty.mp3", "");
        tab = Robolectric.buildActivity(AudioActivity.class).setup().get();
        TestDevice.settle();
        assertEquals(set("Podcasts 1 Music", "Rock 2 Music"), cells());
    }

    @Test
    public void withoutStorageAccessItAsksAndListsOnceGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<AudioActivity> controller = Robolectric.buildActivity(AudioActivity.class).setup();
        tab = controller.get();
        TestDevice.settle();
        // With permission denied the tab lists nothing and requests it with code 1100.
        assertEquals(set(), cells());
        ShadowActivity.PermissionsRequest asked = shadowOf(tab).getLastRequestedPermission();
        assertEquals(1100, asked.requestCode);
        // Pause and resume must not ask again: the last request stays the same object.
        controller.pause().resume();
        assertSame(asked, shadowOf(tab).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Grant result 0 is PackageManager.PERMISSION_GRANTED, which makes the tab list the
        // folders.
        tab.onRequestPermissionsResult(1100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        TestDevice.settle();
        assertEquals(set("Podcasts 1 Music", "Rock 2 Music"), cells());
    }

    @Test
    public void renameWhoseCopyFailsKeepsTheFolder() throws Exception {
        // A symlink to a missing file cannot be copied, so the rename fails partway through.
        Files.createSymbolicLink(new File(TestDevice.root(), "Music/Rock/gone.mp3").toPath(), new File(TestDevice.root(), "nowhere.mp3").toPath());
        folderAction("Rock", "Rename");
        TestUi.type(R.id.nameInput, "Oldies", R.id.okButton);
        settleLong();
        // After the failed copy both real songs are still in the original folder.
        assertTrue(new File(TestDevice.root(), "Music/Rock/a.mp3").isFile());
        assertTrue(new File(TestDevice.root(), "Music/Rock/b.mp3").isFile());
    }

    @Test
    public void renameKeepingTheTakenNameLosesNoSong() throws Exception {
        folderAction("Rock", "Rename");
        // Pressing OK with the unchanged name hits the taken-name case: the folder becomes Rock(0)
        // and keeps both songs.
        AudioUi.tap(R.id.okButton);
        settleLong();
        assertTrue(new File(TestDevice.root(), "Music/Rock(0)/a.mp3").isFile());
        assertEquals(set("Podcasts 1 Music", "Rock(0) 2 Music"), cells());
    }

    @Test
    public void backClosesSearchThenSelectionBeforeLeaving() {
        tab.findViewById(R.id.openSearch).performClick();
        tab.searchEditText.setText("pod");
        // The first back only closes search and brings back all the cells.
        tab.onBackPressed();
        assertEquals(View.GONE, tab.findViewById(R.id.closeSearch).getVisibility());
        assertEquals(set("Podcasts 1 Music", "Rock 2 Music"), cells());

        cell("Rock").performLongClick();
        AudioUi.idle();
        assertEquals(View.VISIBLE, cell("Rock").findViewById(R.id.itemMoreImageView).getVisibility());
        // The second back ends selection and hides the more icon, and the activity keeps running.
        tab.onBackPressed();
        AudioUi.idle();
        assertEquals(View.GONE, cell("Rock").findViewById(R.id.itemMoreImageView).getVisibility());
        assertFalse(tab.isFinishing());
    }
}
