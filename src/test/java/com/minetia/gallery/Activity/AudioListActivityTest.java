/*
 * Drives AudioListActivity under Robolectric against a fake device folder, Music/Rock, that holds
 * three songs. Two songs have an artist registered in ShadowMediaMetadataRetriever and one has
 * none. Each test calls open() to build the activity for that folder. It then acts through long
 * presses, clicks, the popup menu, the last dialog and the folder picker, and reads back the rows,
 * the header title, the toggle icon and the files on disk. Helpers that read the grid idle the
 * main looper first so pending redraws land. Tests that change files wait with settleLong() before
 * reading rows again.
 */
package com.minetia.gallery.Activity;

import static com.minetia.gallery.Activity.AudioUi.set;
import static com.minetia.gallery.Activity.AudioUi.settleLong;
import static com.minetia.gallery.Activity.AudioUi.text;
import static com.minetia.gallery.Activity.AudioUi.uriOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/** A music folder: its songs, selection, share, delete, copy, move and hide. */
@RunWith(RobolectricTestRunner.class)
public class AudioListActivityTest {
    /**
     * rock is the folder the activity lists, and a is the song most tests select and act on. Both
     * are set fresh in songs() before every test.
     */
    private File rock, a;
    /**
     * Stays null until a test calls open(), so every helper below assumes open() has already run.
     */
    private AudioListActivity list;

    @Before
    public void songs() throws Exception {
        // The device must be started before any file is created, so the songs land on the fresh
        // fake storage.
        TestDevice.start();
        a = TestDevice.file("Music/Rock", "a.mp3", "song a");
        // The artist is keyed by absolute path, so the shadow retriever answers only for this
        // file. c.mp3 gets no entry, which is why its row reads "<unknown>".
        ShadowMediaMetadataRetriever.addMetadata(a.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_ARTIST, "Band A");
        File b = TestDevice.file("Music/Rock", "b.mp3", "song b");
        ShadowMediaMetadataRetriever.addMetadata(b.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_ARTIST, "Band B");
        TestDevice.file("Music/Rock", "c.mp3", "song c");
        rock = a.getParentFile();
    }

    private void open() throws InterruptedException {
        // directoryname becomes the header title, as songsShowTitleAndArtist checks. listdata
        // carries the folder path whose songs are listed. mediatype is passed as 1 as is.
        list = Robolectric.buildActivity(AudioListActivity.class, new Intent()
                .putExtra("mediatype", 1).putExtra("directoryname", "Rock").putExtra("listdata", rock.getAbsolutePath()))
                .setup().get();
        // setup() only runs the lifecycle. settle() also waits for the loading work that fills the
        // grid.
        TestDevice.settle();
    }

    /** The rows as the user reads them: "title artist". */
    private Set<String> rows() {
        // Rows go into a TreeSet, so comparisons ignore grid order and fold identical texts into
        // one.
        AudioUi.idle();
        Set<String> rows = new TreeSet<>();
        for (int i = 0; i < list.gridView.getChildCount(); i++)
            rows.add(text(list.gridView.getChildAt(i), R.id.txt_name) + " " + text(list.gridView.getChildAt(i), R.id.artist_text));
        return rows;
    }

    /**
     * Returns the first row whose name text equals title exactly. It throws instead of returning
     * null, so a missing row fails the test at the lookup rather than later.
     */
    private View row(String title) {
        AudioUi.idle();
        for (int i = 0; i < list.gridView.getChildCount(); i++)
            if (text(list.gridView.getChildAt(i), R.id.txt_name).equals(title))
                return list.gridView.getChildAt(i);
        throw new AssertionError("no row " + title);
    }

    private String title() {
        return list.titleView.getText().toString();
    }

    /**
     * A row counts as selected only while its R.id.video_check view is VISIBLE. GONE and INVISIBLE
     * both read as unchecked.
     */
    private boolean checked(String title) {
        return row(title).findViewById(R.id.video_check).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the resource the toggle drawable was created from, so tests can tell select_partialy
     * from select_no.
     */
    private int toggleIcon() {
        return shadowOf(list.toggleButton.getDrawable()).getCreatedFromResId();
    }

    /**
     * A long press enters selection with this row. The idle lets the title and check marks redraw
     * before the caller asserts.
     */
    private void select(String title) {
        row(title).performLongClick();
        AudioUi.idle();
    }

    /**
     * Opens the popup from R.id.menu1, then taps the item with this id in the menu that just
     * appeared.
     */
    private void menu(int item) {
        list.findViewById(R.id.menu1).performClick();
        TestUi.tapMenuItem(item);
    }

    /**
     * Lets a test compare a copied or moved file with the text it was created from.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void songsShowTitleAndArtist() throws Exception {
        open();
        assertEquals("Rock", title());
        // c.mp3 has no registered artist, so its row falls back to "<unknown>".
        assertEquals(set("a Band A", "b Band B", "c <unknown>"), rows());
    }

    @Test
    public void longPressSelectsWithCountAndSelectAll() throws Exception {
        open();
        select("a");
        // While selecting, the title is the count of selected songs instead of the folder name.
        assertEquals("1", title());
        assertTrue(checked("a"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.sendFile).getVisibility());
        row("b").performClick();
        assertEquals("2", title());
        // Two of three songs selected gives the partial icon. After select-all through menuToggle,
        // all three are selected and the icon turns to select_no.
        assertEquals(R.drawable.select_partialy, toggleIcon());

        menu(R.id.menuToggle);
        assertEquals("3", title());
        assertEquals(R.drawable.select_no, toggleIcon());
        assertTrue(checked("c"));

        // With everything selected, toggleView clears the whole selection, returning the title to
        // "Rock" and hiding the send button.
        list.findViewById(R.id.toggleView).performClick();
        AudioUi.idle();
        assertEquals("Rock", title());
        assertFalse(checked("a"));
        assertEquals(View.GONE, list.findViewById(R.id.sendFile).getVisibility());
    }

    @Test
    public void shareSendsTheSelectedSongsAsAudio() throws Exception {
        open();
        select("a");
        list.findViewById(R.id.sendFile).performClick();
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("audio/*", share.getType());
        // The expected uri is the media store row of a.mp3, looked up by uriOf. So the share must
        // carry store uris, one per selected song.
        assertEquals(new ArrayList<>(Collections.singletonList(uriOf(a))), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        AudioUi.idle();
        // Starting the share also leaves selection, so the folder name is back.
        assertEquals("Rock", title());
    }

    @Test
    public void deleteAfterConfirmingAndReportTheChange() throws Exception {
        open();
        select("a");
        list.findViewById(R.id.deleteFile).performClick();
        // secondButton confirms the delete. The file is gone right after the tap, but the list
        // refresh needs settleLong before the rows are read.
        AudioUi.tap(R.id.secondButton);
        assertFalse(a.exists());
        settleLong();
        assertEquals(set("b Band B", "c <unknown>"), rows());
        assertEquals("Rock", title());
        // After a change on disk, back finishes with RESULT_OK.
        // leavingSelectionComesBeforeClosingUnchanged shows RESULT_CANCELED when nothing changed.
        list.findViewById(R.id.backbutton).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void copyThroughTheFolderPicker() throws Exception {
        new File(TestDevice.root(), "Music/Jazz").mkdirs();
        open();
        select("a");
        menu(R.id.menuCopy);
        // The picker row label is the folder path under the device root. Tapping it starts the
        // copy into that folder.
        TestUi.tapListRow("Music/Jazz");
        settleLong();
        assertEquals("song a", read(new File(TestDevice.root(), "Music/Jazz/a.mp3")));
        assertTrue(a.exists());
        assertTrue(ShadowToast.showedToast("Items Paste Successfully"));
        // A copy leaves the source folder as it was, so all three rows remain.
        assertEquals(set("a Band A", "b Band B", "c <unknown>"), rows());
        assertEquals("Rock", title());
    }

    @Test
    public void moveThroughTheFolderPicker() throws Exception {
        new File(TestDevice.root(), "Music/Jazz").mkdirs();
        open();
        select("a");
        menu(R.id.menuMove);
        TestUi.tapListRow("Music/Jazz");
        settleLong();
        assertEquals("song a", read(new File(TestDevice.root(), "Music/Jazz/a.mp3")));
        // Unlike the copy, a move removes the song from Rock, and its row disappears.
        assertFalse(a.exists());
        assertTrue(ShadowToast.showedToast("Items Move Successfully"));
        assertEquals(set("b Band B", "c <unknown>"), rows());
    }

    @Test
    public void hideMovesIntoTheHiddenFolder() throws Exception {
        open();
        select("a");
        menu(R.id.menuHide);
        settleLong();
        // Hidden songs land in the .Videos folder under .com.minetia.gallery on the device root.
        assertEquals("song a", read(new File(TestDevice.root(), ".com.minetia.gallery/.Videos/a.mp3")));
        assertFalse(a.exists());
        assertTrue(ShadowToast.showedToast("Items Hide Successfully"));
        assertEquals(set("b Band B", "c <unknown>"), rows());
    }

    // Rules and error paths.

    @Test
    public void onlyNonEmptySongsDirectlyInTheFolderAreListed() throws Exception {
        // x.mp3 sits one folder down and empty.mp3 has zero bytes. Neither shows, so listing takes
        // only non-empty files directly in the folder.
        TestDevice.file("Music/Rock/Live", "x.mp3", "live song");
        TestDevice.file("Music/Rock", "empty.mp3", "");
        open();
        assertEquals(set("a Band A", "b Band B", "c <unknown>"), rows());
    }

    @Test
    public void copyOntoATakenNameKeepsBoth() throws Exception {
        File taken = TestDevice.file("Music/Jazz", "a.mp3", "other song");
        open();
        select("a");
        menu(R.id.menuCopy);
        TestUi.tapListRow("Music/Jazz");
        settleLong();
        assertEquals("other song", read(taken));
        // The taken a.mp3 in Jazz keeps its content, and the copy gets a(0).mp3, with the counter
        // placed before the extension.
        assertEquals("song a", read(new File(taken.getParentFile(), "a(0).mp3")));
    }

    @Test
    public void moveIntoANewFolderDropsItsPlaceholder() throws Exception {
        // A file with exactly this name sits alone in Mixes before the move. The asserts show it
        // is deleted once the song arrives there.
        File placeholder = TestDevice.file("Mixes", "Xnak2p12fom_l2020.mp4", "placeholder");
        open();
        select("a");
        menu(R.id.menuMove);
        TestUi.tapListRow("Mixes");
        settleLong();
        assertFalse(placeholder.exists());
        assertTrue(new File(TestDevice.root(), "Mixes/a.mp3").exists());
    }

    @Test
    public void moveToAnotherVolumeKeepsTheSongAndSaysSo() throws Exception {
        File card = TestDevice.otherVolume("Card");
        open();
        select("a");
        menu(R.id.menuMove);
        // The test skips the picker: it sets copyMode to false so the task moves, then runs
        // TransferFilesTask straight at the other volume's path. The move fails there, so a.mp3
        // stays and only the error toast shows.
        list.copyMode = false;
        list.new TransferFilesTask(card.getAbsolutePath()).execute(new String[0]);
        settleLong();
        assertTrue(a.exists());
        assertTrue(ShadowToast.showedToast("can`t modify this file!"));
        assertFalse(ShadowToast.showedToast("Items Move Successfully"));
    }

    @Test
    public void aCopyWhoseWritesFailRecordsNothing() throws Exception {
        open();
        AudioListActivity.TransferFilesTask task = list.new TransferFilesTask(rock.getAbsolutePath());
        // Writes to /dev/full fail, and copyFile lets the IOException out. newPaths stays empty,
        // so a failed copy leaves no path behind.
        assertThrows(IOException.class, () -> task.copyFile(a, new File("/dev/full")));
        assertTrue(task.newPaths.isEmpty());
    }

    @Test
    public void columnsMenuSetsTheChosenColumns() throws Exception {
        open();
        menu(R.id.settings);
        // Tapping the "3" row in the columns dialog sets the grid to three columns at once, with
        // no settle needed.
        TestUi.tapListRow("3");
        assertEquals(3, list.gridView.getNumColumns());
    }

    @Test
    public void withoutStorageAccessItAsksOnce() throws Exception {
        open();
        // Access is denied only after the first activity opened. The second activity, built from
        // the same intent, is the one that finds no storage access.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<AudioListActivity> controller = Robolectric.buildActivity(AudioListActivity.class, list.getIntent()).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(1200, asked.requestCode);
        // assertSame proves the pause and resume asked nothing new: the last request is still the
        // very same object.
        controller.pause().resume();
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void leavingSelectionComesBeforeClosingUnchanged() throws Exception {
        open();
        select("a");
        // The first back only leaves selection; the activity keeps running.
        list.onBackPressed();
        AudioUi.idle();
        assertFalse(list.isFinishing());
        assertEquals("Rock", title());
        select("b");
        // Clicking the only selected song unselects it, and that alone leaves selection, hiding
        // the send button.
        row("b").performClick();
        AudioUi.idle();
        assertEquals("Rock", title());
        assertEquals(View.GONE, list.findViewById(R.id.sendFile).getVisibility());
        // Nothing changed on disk, so this back finishes with RESULT_CANCELED.
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
    }
}
