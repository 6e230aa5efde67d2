/*
 * Drives the folder video viewer under Robolectric against a fake device tree, covering paging,
 * the player, the slideshow, the vault, delete, share, info, copy, move and rename. Each test
 * builds the viewer with the same extras a folder list sends and waits for queued work with
 * TestDevice.settle. It then checks the files on disk against the page counter and the shown item.
 * Results are read straight from the activity's fields, so the tests rely on videoItems,
 * viewPager, positionText and changedPaths keeping their meaning. A viewer that changed files must
 * close after a rescan with RESULT_OK, and one that changed nothing closes as cancelled.
 */
package com.minetia.gallery.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.videoplayer.view.ZoomablePlayerScreenActivity;
import com.minetia.gallery.TestUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The viewer (VideoViewrActivity): paging through a folder's videos and the actions on one. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewrActivityTest {
    /**
     * The trips field holds the Trips folder itself, the target picked in the copy and move
     * dialogs.
     */
    private File first, second, third, trips;

    @Before
    public void videos() throws Exception {
        // Resets the fake device tree before each test, so files left by an earlier test never
        // show up as extra pages.
        TestDevice.start();
        first = TestDevice.file("Camera", "x.mp4", "video x");
        // Modification times in milliseconds set the order, newest first: x at 3e9, y at 2e9, z at
        // 1e9, so x, y and z are pages 1 to 3, and viewing y starts at 2/3.
        first.setLastModified(3_000_000_000L);
        second = TestDevice.file("Camera", "y.mp4", "video y");
        second.setLastModified(2_000_000_000L);
        third = TestDevice.file("Camera", "z.mp4", "video z");
        third.setLastModified(1_000_000_000L);
        // A second folder with one video gives the copy and move dialogs a row to pick.
        trips = TestDevice.file("Trips", "t.mp4", "video t").getParentFile();
    }

    private static VideoViewrActivity view(File video) throws InterruptedException {
        // The viewer lists the folder given in listdata and starts on the video in imagepath;
        // directoryname is the folder's bare name.
        Intent intent = new Intent().putExtra("mediatype", 1).putExtra("directoryname", video.getParentFile().getName())
                .putExtra("listdata", video.getParent()).putExtra("imagepath", video.getAbsolutePath());
        VideoViewrActivity activity = Robolectric.buildActivity(VideoViewrActivity.class, intent).setup().get();
        // Lets queued work finish, so the pages and the counter are filled before a test reads
        // them.
        TestDevice.settle();
        return activity;
    }

    /** Changed paths are rescanned before the viewer closes. */
    private static void waitForRescan() throws InterruptedException {
        TestDevice.settle();
        TestDevice.settle();
    }

    private static String counter(VideoViewrActivity activity) {
        // The counter reads current page over page count, both counted from one.
        return activity.positionText.getText().toString();
    }

    private static String shown(VideoViewrActivity activity) {
        // Takes the name from the viewer's own list at the current index, so it reflects removals
        // and renames.
        return new File(activity.videoItems.get(activity.viewPager.getCurrentItem()).path).getName();
    }

    private static void menu(VideoViewrActivity activity, int item) {
        // The option button opens the menu, and tapMenuItem then picks the entry by its id.
        activity.findViewById(R.id.option_btn).performClick();
        TestUi.tapMenuItem(item);
    }

    private static void delete(VideoViewrActivity activity) throws InterruptedException {
        // right_btn asks for confirmation and the dialog's secondButton confirms; settle lets the
        // delete and the page update finish.
        activity.findViewById(R.id.right_btn).performClick();
        TestUi.dialog().findViewById(R.id.secondButton).performClick();
        TestDevice.settle();
    }

    @Test
    public void pagesThroughTheFolderFromTheTappedVideo() throws Exception {
        VideoViewrActivity activity = view(second);
        assertEquals("2/3", counter(activity));
        assertEquals("y.mp4", shown(activity));
        // Index 2 is the third page, so the counter turns to 3/3.
        activity.viewPager.setCurrentItem(2);
        TestDevice.settle();
        assertEquals("3/3", counter(activity));
        assertEquals("z.mp4", shown(activity));
    }

    @Test
    public void playOpensThePlayerWithThePathAndTheFoldersList() throws Exception {
        VideoViewrActivity activity = view(second);
        activity.findViewById(R.id.play_btn).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomablePlayerScreenActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(second.getAbsolutePath(), play.getStringExtra("path"));
        // The player gets the whole folder in page order, not only the tapped video.
        assertEquals(List.of(first.getAbsolutePath(), second.getAbsolutePath(), third.getAbsolutePath()),
                play.getSerializableExtra("list"));
    }

    @Test
    public void slideshowTurnsPagesWithoutBarsAndEndsWithTheBarsShown() throws Exception {
        VideoViewrActivity activity = view(first);
        // Starting the show hides the bars and turns a page before the click returns, so viewing x
        // already shows 2/3.
        activity.findViewById(R.id.slideshow_btn).performClick();
        assertEquals(View.GONE, activity.topBar.getVisibility());
        assertEquals("2/3", counter(activity));
        // Each two seconds of main-looper time turns one page; the tick after the last page ends
        // the show and brings both bars back.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("3/3", counter(activity));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.topBar.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
        assertFalse(activity.slideshowRunning);
    }

    @Test
    public void hideMovesTheVideoIntoTheVault() throws Exception {
        VideoViewrActivity activity = view(second);
        activity.findViewById(R.id.vault_btn).performClick();
        TestDevice.settle();
        // Hiding moves the file into the vault folder under the device root, so the list shrinks
        // from three pages to two.
        assertTrue(new File(TestDevice.root(), ".com.minetia.gallery/.Videos/y.mp4").isFile());
        assertFalse(second.exists());
        assertEquals("2/2", counter(activity));
    }

    @Test
    public void deleteAfterConfirm() throws Exception {
        VideoViewrActivity activity = view(second);
        delete(activity);
        assertFalse(second.exists());
        assertEquals("2/2", counter(activity));
        // Removing the middle page keeps the same index, which now holds the next video, z.
        assertEquals("z.mp4", shown(activity));
    }

    @Test
    public void deleteTheLastPageShowsThePageBefore() throws Exception {
        VideoViewrActivity activity = view(third);
        assertEquals("3/3", counter(activity));
        delete(activity);
        assertFalse(third.exists());
        assertEquals("2/2", counter(activity));
        // When the removed page was the last one, the index steps back, so y is shown.
        assertEquals("y.mp4", shown(activity));
    }

    @Test
    public void shareSendsTheVideoAsVideo() throws Exception {
        VideoViewrActivity activity = view(second);
        activity.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The shared stream is the content uri of page 1, y, not its file path.
        assertEquals(activity.videoItems.get(1).uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void fileInfoShowsTheVideo() throws Exception {
        VideoViewrActivity activity = view(second);
        // The info dialog opens from lock_btn, and its name and path fields describe the current
        // video.
        activity.findViewById(R.id.lock_btn).performClick();
        assertEquals("y.mp4", ((TextView) TestUi.dialog().findViewById(R.id.info_name)).getText().toString());
        assertEquals(second.getAbsolutePath(), ((TextView) TestUi.dialog().findViewById(R.id.info_path)).getText().toString());
    }

    @Test
    public void copyGoesToTheFreeNameAndKeepsTheTakenOne() throws Exception {
        // Trips already holds a different y.mp4, so the copy must take the free name y(0).mp4 and
        // leave the existing bytes as they were.
        File taken = TestDevice.file("Trips", "y.mp4", "another y");
        VideoViewrActivity activity = view(second);
        menu(activity, R.id.menuCopy);
        TestUi.tapListRow("Trips");
        assertArrayEquals("another y".getBytes(), Files.readAllBytes(taken.toPath()));
        assertArrayEquals("video y".getBytes(), Files.readAllBytes(new File(trips, "y(0).mp4").toPath()));
        // Copy leaves the source in place, unlike move.
        assertTrue(second.isFile());
    }

    @Test
    public void moveToAFolderPickedInTheDialog() throws Exception {
        VideoViewrActivity activity = view(second);
        menu(activity, R.id.menuMove);
        TestUi.tapListRow("Trips");
        TestDevice.settle();
        // No clash in Trips, so the moved file keeps its name.
        assertTrue(new File(trips, "y.mp4").isFile());
        assertFalse(second.exists());
        assertEquals("2/2", counter(activity));
    }

    @Test
    public void renameKeepsTheExtension() throws Exception {
        VideoViewrActivity activity = view(second);
        menu(activity, R.id.menuRename);
        // The field starts with the name without its extension, and the typed name gets .mp4 back.
        assertEquals("y", ((TextView) TestUi.dialog().findViewById(R.id.nameInput)).getText().toString());
        TestUi.type(R.id.nameInput, "beach", R.id.okButton);
        assertTrue(new File(first.getParent(), "beach.mp4").isFile());
        assertFalse(second.exists());
        // Both the list entry and initialPath follow the new path, so later actions on this page
        // use the renamed file.
        assertEquals(new File(first.getParent(), "beach.mp4").getAbsolutePath(), activity.videoItems.get(1).path);
        assertEquals(new File(first.getParent(), "beach.mp4").getAbsolutePath(), activity.initialPath);
    }

    // Rules and error paths

    @Test
    public void backStopsASlideshowBeforeLeaving() throws Exception {
        VideoViewrActivity activity = view(first);
        activity.findViewById(R.id.slideshow_btn).performClick();
        // Back during a slideshow only stops it: the bars return, the page stays at 2/3 after two
        // more seconds, and the viewer stays open.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.topBar.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("2/3", counter(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void movingTheOnlyVideoRescansAndClosesWithTheChange() throws Exception {
        // A folder with a single video, so moving it away leaves the viewer with no pages.
        File alone = TestDevice.file("Solo", "s.mp4", "video s");
        VideoViewrActivity activity = view(alone);
        menu(activity, R.id.menuMove);
        TestUi.tapListRow("Trips");
        waitForRescan();
        assertTrue(new File(trips, "s.mp4").isFile());
        assertTrue(activity.isFinishing());
        // RESULT_OK tells the caller that the folder's contents changed.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void deletingTheOnlyVideoClosesWithTheChange() throws Exception {
        File alone = TestDevice.file("Solo", "s.mp4", "video s");
        VideoViewrActivity activity = view(alone);
        delete(activity);
        waitForRescan();
        assertFalse(alone.exists());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void hideOrMoveThatCannotRenameKeepsTheVideo() throws Exception {
        // 251 characters plus .mp4 make a 255-character name, and clashes in the vault and in
        // Trips force a (0) suffix that would push it past the usual 255-byte name limit, so
        // neither hide nor move can place the file.
        String name = "v".repeat(251) + ".mp4";
        File video = TestDevice.file("Camera", name, "video v");
        TestDevice.file(".com.minetia.gallery/.Videos", name, "hidden v");
        TestDevice.file("Trips", name, "trip v");
        VideoViewrActivity activity = view(video);
        activity.findViewById(R.id.vault_btn).performClick();
        menu(activity, R.id.menuMove);
        TestUi.tapListRow("Trips");
        TestDevice.settle();
        assertTrue(video.isFile());
        // The new file is modified now, so it is the newest and page 1 of four Camera videos;
        // after both failures it must still be there.
        assertEquals("1/4", counter(activity));
        assertEquals(name, shown(activity));
        // Neither failed action is recorded as a changed path.
        assertTrue(activity.changedPaths.isEmpty());
    }

    @Test
    public void aCopyWhoseWritesFailRecordsNothing() throws Exception {
        VideoViewrActivity activity = view(second);
        // Writes to /dev/full fail with no space left, so copyFile throws IOException partway
        // through.
        assertThrows(IOException.class, () -> activity.copyFile(second, new File("/dev/full")));
        assertTrue(activity.changedPaths.isEmpty());
    }

    @Test
    public void backAfterACopyRescansThenReportsTheChange() throws Exception {
        VideoViewrActivity activity = view(second);
        menu(activity, R.id.menuCopy);
        TestUi.tapListRow("Trips");
        // Back after a successful copy first waits for the rescan of the changed paths, then
        // finishes with RESULT_OK.
        activity.onBackPressed();
        waitForRescan();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backWithoutAChangeReportsNone() throws Exception {
        VideoViewrActivity activity = view(second);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // With no change recorded, back finishes at once with RESULT_CANCELED and needs no rescan
        // wait.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
