/*
 * Tests the vault viewer, which pages through the vault's files with a counter and offers a timed
 * slideshow, delete, restore, share, info and video play. Setup hides three files through
 * VaultGridTest.hideThree and makes a Camera folder as a restore target; the grid shows them
 * newest first, so position 0 is new.jpg, 1 is clip.mp4 and 2 is old.jpg. Tests either open the
 * viewer from the intent the grid fires or build it directly with itemposition and imagepath
 * extras. The viewer returns RESULT_OK only after it changed files, and RESULT_CANCELED when
 * nothing changed.
 */
package com.minetia.gallery.Vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.videoplayer.view.ZoomablePlayerScreenActivity;
import com.minetia.gallery.TestUi;

import vault.MoveFileCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** The vault viewer (VaultViewrActivity): counter, slideshow, delete, restore, share, info, play. */
@RunWith(RobolectricTestRunner.class)
public class VaultViewerTest {
    /**
     * The three hidden files from hideThree, plus camera, the Camera folder offered as a restore
     * destination.
     */
    private File oldest, clip, newest, camera;

    @Before
    public void device() throws Exception {
        TestDevice.start();
        VaultUi.pinOff();
        MyApplication.launchCounter = 3;
        Vault_Activity.closeOnResume = false;
        // The c.jpg picture is there so a Camera folder exists and shows up in the restore folder
        // list.
        camera = TestDevice.picture("Camera", "c.jpg", Color.GRAY).getParentFile();
        File[] files = VaultGridTest.hideThree();
        oldest = files[0];
        clip = files[1];
        newest = files[2];
    }

    /** The viewer as the grid opens it for the file at position (newest first). */
    private static VaultViewrActivity viewer(int position, File file) {
        // Position and path must agree with the grid's order: 0 with newest, 1 with clip, 2 with
        // oldest.
        Intent intent = new Intent().putExtra("itemposition", position).putExtra("imagepath", file.getAbsolutePath());
        return Robolectric.buildActivity(VaultViewrActivity.class, intent).setup().get();
    }

    private static String counter(VaultViewrActivity viewer) {
        // The counter reads position/count, 1-based, so page 1 of 3 shows "2/3".
        return ((TextView) viewer.findViewById(R.id.vault_viewer_counter)).getText().toString();
    }

    @Test
    public void tapInTheGridOpensTheViewerThereWithITOfN() throws Exception {
        Vault_Activity vault = VaultGridTest.open();
        // The second cell is the clip: the viewer opens on page 1, shows 2/3 and the play button;
        // moving to page 2, a picture, hides play again.
        vault.gridView.getChildAt(1).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(vault).getNextStartedActivityForResult();
        assertEquals(VaultViewrActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(111, asked.requestCode);
        VaultViewrActivity viewer = Robolectric.buildActivity(VaultViewrActivity.class, asked.intent).setup().get();
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals("2/3", counter(viewer));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.vault_viewer_play).getVisibility());
        viewer.pager.setCurrentItem(2);
        assertEquals("3/3", counter(viewer));
        assertEquals(View.GONE, viewer.findViewById(R.id.vault_viewer_play).getVisibility());
    }

    @Test
    public void slideshowHidesTheBarsTurnsEveryTwoSecondsAndStopsAtTheEnd() {
        VaultViewrActivity viewer = viewer(0, newest);
        // From page 0 the slideshow hides both bars and turns to page 1 at once, then every 2
        // seconds; on page 2, the last, the next tick stops it and brings the bars back.
        viewer.findViewById(R.id.vault_viewer_slideshow).performClick();
        assertEquals(View.GONE, viewer.toolbar.getVisibility());
        assertEquals(View.GONE, viewer.bottomBar.getVisibility());
        assertEquals(1, viewer.pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, viewer.pager.getCurrentItem());
        assertTrue(viewer.slideshowRunning);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(viewer.slideshowRunning);
        assertEquals(View.VISIBLE, viewer.toolbar.getVisibility());
        assertEquals(View.VISIBLE, viewer.bottomBar.getVisibility());
    }

    @Test
    public void backStopsARunningSlideshowBeforeLeaving() {
        VaultViewrActivity viewer = viewer(0, newest);
        viewer.findViewById(R.id.vault_viewer_slideshow).performClick();
        // Back during a slideshow only stops it: the viewer stays open, the bars return, and no
        // page turns after another 2 seconds.
        viewer.onBackPressed();
        assertFalse(viewer.isFinishing());
        assertEquals(View.VISIBLE, viewer.toolbar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, viewer.pager.getCurrentItem());
    }

    @Test
    public void deleteRemovesTheFileAndTheGridReloads() throws Exception {
        Vault_Activity vault = VaultGridTest.open();
        vault.gridView.getChildAt(0).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(vault).getNextStartedActivityForResult();
        VaultViewrActivity viewer = Robolectric.buildActivity(VaultViewrActivity.class, asked.intent).setup().get();
        // Delete asks for confirmation; secondButton confirms, the file is removed and the counter
        // drops from 1/3 to 1/2 at the same page.
        viewer.findViewById(R.id.vault_viewer_delete).performClick();
        VaultUi.tap(TestUi.dialog(), R.id.secondButton);
        assertFalse(newest.exists());
        assertEquals("1/2", counter(viewer));

        viewer.findViewById(R.id.vault_viewer_back).performClick();
        assertTrue(viewer.isFinishing());
        viewer.finish(); // where Back ends on a device (Robolectric's Back skips the override)
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        shadowOf(vault).receiveResult(asked.intent, Activity.RESULT_OK, null);
        TestDevice.settle();
        // After the OK result the grid reloads and lists the remaining two, clip.mp4 before
        // old.jpg.
        assertEquals(List.of("clip.mp4", "old.jpg"), VaultGridTest.names(vault));
    }

    @Test
    public void backWithoutAChangeDoesNotReloadTheGrid() {
        VaultViewrActivity viewer = viewer(0, newest);
        // Closing without a change reports RESULT_CANCELED.
        viewer.finish();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(viewer).getResultCode());
    }

    @Test
    public void restoreMovesTheFileToTheChosenFolder() {
        VaultViewrActivity viewer = viewer(2, oldest);
        // Restore shows a folder list; picking Camera moves old.jpg there, and the viewer stays on
        // the last page, now 2/2.
        viewer.findViewById(R.id.vault_viewer_restore).performClick();
        TestUi.tapListRow("Camera");
        assertTrue(new File(camera, "old.jpg").exists());
        assertFalse(oldest.exists());
        assertEquals("2/2", counter(viewer));
        viewer.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
    }

    @Test
    public void restoreToAFolderOnAnotherVolumeKeepsTheFile() throws Exception {
        File card = TestDevice.otherVolume("Card");
        VaultViewrActivity viewer = viewer(2, oldest);
        viewer.findViewById(R.id.vault_viewer_restore).performClick();
        // The folder callback is called directly with a folder on another volume; the file stays
        // in the vault and the counter stays 3/3.
        new MoveFileCallback(viewer).onFolderSelected(null, TestUi.dialog(), card.getAbsolutePath());
        assertTrue(oldest.exists());
        assertEquals("3/3", counter(viewer));
    }

    @Test
    public void removingTheLastFileClosesTheViewer() {
        // With only oldest left, deleting it finishes the viewer with RESULT_OK.
        newest.delete();
        clip.delete();
        VaultViewrActivity viewer = viewer(0, oldest);
        viewer.findViewById(R.id.vault_viewer_delete).performClick();
        VaultUi.tap(TestUi.dialog(), R.id.secondButton);
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
    }

    @Test
    public void menuSharesTheCurrentFile() {
        VaultViewrActivity viewer = viewer(2, oldest);
        viewer.findViewById(R.id.vault_viewer_menu).performClick();
        TestUi.tapMenuItem(R.id.share);
        // Share goes through a chooser: the started intent wraps an ACTION_SEND intent in
        // EXTRA_INTENT, whose stream is a content Uri ending in the file name.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("old.jpg"));
    }

    @Test
    public void menuShowsTheFileInfo() {
        VaultViewrActivity viewer = viewer(0, newest);
        viewer.findViewById(R.id.vault_viewer_menu).performClick();
        // The info dialog shows the current file's name, new.jpg at page 0.
        TestUi.tapMenuItem(R.id.info);
        assertEquals("new.jpg", ((TextView) TestUi.dialog().findViewById(R.id.info_name)).getText().toString());
    }

    @Test
    public void playOpensTheVideoInThePlayer() {
        VaultViewrActivity viewer = viewer(1, clip);
        // Play hands the player the clip's path and the list of all 3 vault files.
        viewer.findViewById(R.id.vault_viewer_play).performClick();
        Intent play = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ZoomablePlayerScreenActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), play.getStringExtra("path"));
        assertEquals(3, play.getStringArrayListExtra("list").size());
    }
}
