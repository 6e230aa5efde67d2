/*
 * Robolectric tests for the viewer opened from the Date timeline. They use four files whose
 * modification times fix the newest-first order b.jpg, v.mp4, a.jpg, o.jpg at positions 0 to 3.
 * Each test opens the viewer through view, which passes the tapped position and path as extras and
 * runs the looper until the adapter holds items. It then taps buttons or menu entries and checks
 * the files on disk, the "n/total" counter, the shown item and any started intent. Result codes
 * and isFinishing show what the timeline is told when the viewer closes.
 */
package com.minetia.gallery.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.minetia.gallery.PhotoEditer.EditImageActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The viewer opened from the Date timeline (DateViewrActivity): every picture and video, newest first. */
@RunWith(RobolectricTestRunner.class)
public class DateViewrActivityTest {
    /**
     * Set afresh before each test by media; trips is the Trips folder, used as the copy and move
     * target.
     */
    private File today, clip, yesterday, older, trips;

    @Before
    public void media() throws Exception {
        TestDevice.start();
        // One base time keeps the gaps exact. v.mp4 is one second older than b.jpg, a.jpg is one
        // day older and o.jpg five days older, so a.jpg falls on yesterday and o.jpg earlier.
        long now = System.currentTimeMillis();
        today = TestDevice.picture("Camera", "b.jpg", Color.BLUE);
        today.setLastModified(now);
        // v.mp4 holds plain text, yet the tests below treat it as a video item: it gets the video
        // mark, a still page and the player.
        clip = TestDevice.file("Camera", "v.mp4", "not really a video");
        clip.setLastModified(now - 1000);
        yesterday = TestDevice.picture("Camera", "a.jpg", Color.GREEN);
        yesterday.setLastModified(now - DateUtils.DAY_IN_MILLIS);
        older = TestDevice.picture("Trips", "o.jpg", Color.RED);
        older.setLastModified(now - 5 * DateUtils.DAY_IN_MILLIS);
        trips = older.getParentFile();
    }

    /** Opens the viewer as a tap on the timeline cell at position does. */
    private static DateViewrActivity view(File item, int position) throws InterruptedException {
        // The clock is set before the activity is built, as DateUi.open does, so today matches the
        // file times.
        DateUi.clockAtNow();
        Intent intent = new Intent().putExtra("itemposition", position).putExtra("imagepath", item.getAbsolutePath());
        DateViewrActivity activity = Robolectric.buildActivity(DateViewrActivity.class, intent).setup().get();
        // Waits up to 20 settles for an adapter that exists and is not empty, then one more settle
        // so the pager and counter reflect it.
        for (int i = 0; i < 20 && (activity.adapter == null || activity.adapter.getCount() == 0); i++)
            TestDevice.settle();
        TestDevice.settle();
        return activity;
    }

    private static String counter(DateViewrActivity activity) {
        // The counter is the 1-based position over the item count; position 2 of four items reads
        // "3/4".
        return ((TextView) activity.findViewById(R.id.positionText)).getText().toString();
    }

    private static String shown(DateViewrActivity activity) {
        // Names the item under the pager's current page, read from the activity's list rather than
        // from the view.
        return new File(activity.mediaItems.get(activity.viewPager.getCurrentItem()).path).getName();
    }

    private static void menu(DateViewrActivity activity, int item) {
        activity.findViewById(R.id.moreButton).performClick();
        TestUi.tapMenuItem(item);
    }

    private static Intent chosen(Activity activity) {
        // Consumes the next started intent, which must be a chooser, and returns the intent
        // wrapped inside it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The pages the pager holds: "still" for a video page, "picture" for a picture page. */
    private static List<String> pages(DateViewrActivity activity) {
        List<String> pages = new ArrayList<>();
        ViewGroup pager = activity.viewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            boolean still = page.findViewById(R.id.viewerImage2).getVisibility() == View.VISIBLE;
            boolean picture = page.findViewById(R.id.viewerImage1).getVisibility() == View.VISIBLE;
            // If both images are shown or both hidden, the page is reported as "both", so it fails
            // the comparison.
            pages.add(still == picture ? "both" : still ? "still" : "picture");
        }
        // Sorted, because the pager's child order need not follow page order.
        pages.sort(null);
        return pages;
    }

    @Test
    public void opensAtTheTappedItemAndPagesThroughPicturesAndVideoStills() throws Exception {
        DateViewrActivity activity = view(yesterday, 2);
        // a.jpg is at position 2, shown as 3 of 4, and it gets no video mark.
        assertEquals("3/4", counter(activity));
        assertEquals("a.jpg", shown(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.videoIcon).getVisibility());
        // Page 1 is v.mp4, so the video mark appears. The pages held are expected to be two
        // pictures and the video's still.
        activity.viewPager.setCurrentItem(1);
        TestDevice.settle();
        assertEquals("2/4", counter(activity));
        assertEquals("v.mp4", shown(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoIcon).getVisibility());
        assertEquals(List.of("picture", "picture", "still"), pages(activity));
    }

    @Test
    public void slideshowTurnsPagesWithTheBarsHiddenUntilTheLast() throws Exception {
        DateViewrActivity activity = view(clip, 1);
        // Starting the slideshow from 2/4 hides the bars and turns a page at once, to 3/4.
        activity.findViewById(R.id.selectButton).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.topbar).getVisibility());
        assertEquals("3/4", counter(activity));
        // Two seconds later the slideshow reaches the last page. After two more seconds it stops
        // there, the bars come back and the counter stays at 4/4.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("4/4", counter(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.bottomBar).getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomBar).getVisibility());
        assertEquals("4/4", counter(activity));
    }

    @Test
    public void hideMovesTheItemIntoTheVault() throws Exception {
        DateViewrActivity activity = view(yesterday, 2);
        activity.findViewById(R.id.moveButton).performClick();
        // Hiding moves the picture into the vault's .Photos folder under the storage root. The
        // list shrinks to three and position 2 now holds o.jpg.
        assertTrue(new File(TestDevice.root(), ".com.minetia.gallery/.Photos/a.jpg").isFile());
        assertFalse(yesterday.exists());
        assertEquals("3/3", counter(activity));
        assertEquals("o.jpg", shown(activity));
    }

    @Test
    public void deleteAfterConfirm() throws Exception {
        DateViewrActivity activity = view(today, 0);
        activity.findViewById(R.id.deleteButton).performClick();
        // secondButton confirms the delete; firstButton cancels it, as cancelledDeleteKeepsTheItem
        // shows.
        TestUi.dialog().findViewById(R.id.secondButton).performClick();
        assertFalse(today.exists());
        // Position 0 is kept and v.mp4 moves up into it, giving 1 of 3.
        assertEquals("1/3", counter(activity));
        assertEquals("v.mp4", shown(activity));
    }

    @Test
    public void shareSendsTheShownItem() throws Exception {
        DateViewrActivity activity = view(yesterday, 2);
        activity.findViewById(R.id.shareButton).performClick();
        Intent send = chosen(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is the media-store uri of the shown item, taken from the activity's list.
        assertEquals(activity.mediaItems.get(2).uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void editOpensTheEditorOnThePicture() throws Exception {
        DateViewrActivity activity = view(yesterday, 2);
        activity.findViewById(R.id.editButton).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the picture's absolute path in the selectedImage extra.
        assertEquals(yesterday.getAbsolutePath(), edit.getStringExtra("selectedImage"));
    }

    @Test
    public void playOpensThePlayerWithTheVideoAndTheVideoList() throws Exception {
        // w.mp4 is made older than o.jpg, so it is last. The player gets only the videos, newest
        // first: v.mp4, then w.mp4.
        File second = TestDevice.file("Trips", "w.mp4", "another video");
        second.setLastModified(older.lastModified() - 1000);
        DateViewrActivity activity = view(clip, 1);
        activity.findViewById(R.id.videoIcon).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomablePlayerScreenActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), play.getStringExtra("path"));
        assertEquals(List.of(clip.getAbsolutePath(), second.getAbsolutePath()), play.getStringArrayListExtra("list"));
    }

    @Test
    public void copyToAFolderPickedInTheDialog() throws Exception {
        DateViewrActivity activity = view(yesterday, 2);
        menu(activity, R.id.menuCopy);
        TestUi.tapListRow("Trips");
        // Copy leaves the source in place, and the counter keeps counting four items.
        assertTrue(new File(trips, "a.jpg").isFile());
        assertTrue(yesterday.isFile());
        assertEquals("3/4", counter(activity));
    }

    @Test
    public void moveToAFolderPickedInTheDialog() throws Exception {
        DateViewrActivity activity = view(yesterday, 2);
        menu(activity, R.id.menuMove);
        TestUi.tapListRow("Trips");
        assertTrue(new File(trips, "a.jpg").isFile());
        assertFalse(yesterday.exists());
        // Move removes a.jpg from Camera, so the list drops to three items.
        assertEquals("3/3", counter(activity));
    }

    @Test
    public void renameKeepsTheExtension() throws Exception {
        DateViewrActivity activity = view(yesterday, 2);
        menu(activity, R.id.menuRename);
        // The rename dialog starts with the name minus its extension. Typing "beach" gives
        // beach.jpg in the same folder, and the entry at position 2 takes the new path.
        assertEquals("a", ((TextView) TestUi.dialog().findViewById(R.id.nameInput)).getText().toString());
        TestUi.type(R.id.nameInput, "beach", R.id.okButton);
        File renamed = new File(yesterday.getParent(), "beach.jpg");
        assertTrue(renamed.isFile());
        assertFalse(yesterday.exists());
        assertEquals(renamed.getAbsolutePath(), activity.mediaItems.get(2).path);
    }

    @Test
    public void fileInfoShowsTheItem() throws Exception {
        DateViewrActivity activity = view(yesterday, 2);
        menu(activity, R.id.menuFileInfo);
        assertEquals("a.jpg", ((TextView) TestUi.dialog().findViewById(R.id.info_name)).getText().toString());
        assertEquals(yesterday.getAbsolutePath(), ((TextView) TestUi.dialog().findViewById(R.id.info_path)).getText().toString());
    }

    @Test
    public void setAsOffersThePicture() throws Exception {
        DateViewrActivity activity = view(yesterday, 2);
        menu(activity, R.id.menuSetImageAs);
        Intent attach = chosen(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(activity.mediaItems.get(2).uri, attach.getData());
    }

    @Test
    public void backAfterAChangeReturnsOk() throws Exception {
        DateViewrActivity activity = view(yesterday, 2);
        menu(activity, R.id.menuCopy);
        TestUi.tapListRow("Trips");
        activity.findViewById(R.id.backButton).performClick();
        // The finish may follow queued work, so the looper is run up to 20 times before the check.
        for (int i = 0; i < 20 && !activity.isFinishing(); i++)
            TestDevice.settle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    // Rules and error paths

    @Test
    public void backWithoutAChangeReturnsCanceled() throws Exception {
        DateViewrActivity activity = view(yesterday, 2);
        // With nothing changed, back finishes the activity with RESULT_CANCELED.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void backDuringTheSlideshowStopsItAndStays() throws Exception {
        DateViewrActivity activity = view(today, 0);
        // From position 0 the slideshow jumps to 2/4 at once. Back then stops it, keeps the
        // activity open and shows the bars, and five idle seconds later it has not moved on.
        activity.findViewById(R.id.selectButton).performClick();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topbar).getVisibility());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("2/4", counter(activity));
    }

    @Test
    public void deletingTheLastPageShowsTheOneBefore() throws Exception {
        DateViewrActivity activity = view(older, 3);
        // Deleting the last of four items leaves position 3 past the end, so the viewer falls back
        // to position 2, a.jpg, shown as 3 of 3.
        activity.findViewById(R.id.deleteButton).performClick();
        TestUi.dialog().findViewById(R.id.secondButton).performClick();
        assertFalse(older.exists());
        assertEquals("3/3", counter(activity));
        assertEquals("a.jpg", shown(activity));
    }

    @Test
    public void deletingTheOnlyItemClosesWithOk() throws Exception {
        // Only o.jpg is left, so after the delete the viewer has nothing to show and closes,
        // reporting a change.
        today.delete();
        clip.delete();
        yesterday.delete();
        DateViewrActivity activity = view(older, 0);
        activity.findViewById(R.id.deleteButton).performClick();
        TestUi.dialog().findViewById(R.id.secondButton).performClick();
        assertFalse(older.exists());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void hidingTheOnlyItemClosesWithOk() throws Exception {
        today.delete();
        yesterday.delete();
        older.delete();
        DateViewrActivity activity = view(clip, 0);
        activity.findViewById(R.id.moveButton).performClick();
        // A hidden video goes to the vault's .Videos folder, not to .Photos.
        assertTrue(new File(TestDevice.root(), ".com.minetia.gallery/.Videos/v.mp4").isFile());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cancelledDeleteKeepsTheItem() throws Exception {
        DateViewrActivity activity = view(yesterday, 2);
        activity.findViewById(R.id.deleteButton).performClick();
        TestUi.dialog().findViewById(R.id.firstButton).performClick();
        assertTrue(yesterday.isFile());
        assertEquals("3/4", counter(activity));
    }

    @Test
    public void videosCannotBeEditedOrSetAs() throws Exception {
        DateViewrActivity activity = view(clip, 1);
        activity.findViewById(R.id.editButton).performClick();
        // No editor starts for a video, and a toast says why. The more menu, read from the latest
        // popup window's list, offers only copy, move, rename and file info, with no set-as entry.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Only Photos Support.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.moreButton).performClick();
        ListAdapter entries = TestUi.listIn(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < entries.getCount(); i++)
            ids.add(((MenuItem) entries.getItem(i)).getItemId());
        assertEquals(List.of(R.id.menuCopy, R.id.menuMove, R.id.menuRename, R.id.menuFileInfo), ids);
    }

    @Test
    public void copyOntoATakenNameUsesTheFreeNameAndKeepsTheOtherFile() throws Exception {
        // Trips already holds an a.jpg. The copy must land as a(0).jpg and leave that file's bytes
        // as they were.
        File taken = TestDevice.picture("Trips", "a.jpg", Color.BLACK);
        byte[] kept = Files.readAllBytes(taken.toPath());
        DateViewrActivity activity = view(yesterday, 2);
        menu(activity, R.id.menuCopy);
        TestUi.tapListRow("Trips");
        assertArrayEquals(kept, Files.readAllBytes(taken.toPath()));
        assertArrayEquals(Files.readAllBytes(yesterday.toPath()), Files.readAllBytes(new File(trips, "a(0).jpg").toPath()));
    }

    @Test
    public void moveAndHideOntoAnotherVolumeKeepTheItemAndAFailedCopyIsNotRecorded() throws Exception {
        // The move target and the vault's .Photos folder are both set up through
        // TestDevice.otherVolume, with the vault's parent folder created first. The move and the
        // hide that follow must leave a.jpg where it is, the counter and page unchanged, and
        // changed false.
        TestDevice.otherVolume("Card");
        new File(TestDevice.root(), ".com.minetia.gallery").mkdirs();
        TestDevice.otherVolume(".com.minetia.gallery/.Photos");
        DateViewrActivity activity = view(yesterday, 2);
        menu(activity, R.id.menuMove);
        TestUi.tapListRow("Card");
        activity.findViewById(R.id.moveButton).performClick();
        assertTrue(yesterday.isFile());
        assertEquals("3/4", counter(activity));
        assertEquals("a.jpg", shown(activity));
        assertFalse(activity.changed);
        // Writing to /dev/full fails on Linux, so copyFile throws, and the failed copy adds
        // nothing to changedPaths.
        assertThrows(IOException.class, () -> activity.copyFile(yesterday, new File("/dev/full")));
        assertTrue(activity.changedPaths.isEmpty());
    }

    @Test
    public void aReloadAfterAMediaChangeKeepsOnePagePerItem() throws Exception {
        DateViewrActivity activity = view(yesterday, 2);
        // Loader 180 is told its content changed. After the reload the counter and page are what
        // they were, with one page per item and none doubled.
        activity.getLoaderManager().getLoader(180).onContentChanged();
        TestDevice.settle();
        assertEquals("3/4", counter(activity));
        assertEquals("a.jpg", shown(activity));
    }

    @Test
    public void renameOntoATakenNameKeepsTheOtherFile() throws Exception {
        DateViewrActivity activity = view(yesterday, 2);
        menu(activity, R.id.menuRename);
        // Renaming a.jpg to the taken name b gives b(0).jpg, and the existing b.jpg is left
        // untouched.
        TestUi.type(R.id.nameInput, "b", R.id.okButton);
        assertTrue(today.isFile());
        assertTrue(new File(today.getParent(), "b(0).jpg").isFile());
        assertFalse(yesterday.exists());
    }
}
