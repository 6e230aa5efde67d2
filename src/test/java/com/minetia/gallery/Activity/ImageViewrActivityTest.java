/*
 * Drives ImageViewrActivity the way a user would: it pages through a folder, runs a slideshow, and
 * deletes, shares, hides, copies, moves, renames, inspects, sets as and edits one picture. Each
 * test starts from the same device set up by pictures(): three timed pictures in Camera and one in
 * Trips. It then opens the viewer through view(), which builds the launch intent and waits for
 * loading to settle. The assertions read the page counter, the colour of the picture on screen,
 * the files left on disk and the intents the activity starts. The helpers chosen() and menu()
 * reach the share sheet and the overflow menu.
 */
package com.minetia.gallery.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minetia.gallery.PhotoEditer.EditImageActivity;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.TestUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The viewer (ImageViewrActivity): paging through a folder and the actions on one picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewrActivityTest {
    /**
     * first, second and third are the Camera pictures from newest to oldest; trips is the Trips
     * folder itself, not its picture, so copy and move targets can be built inside it.
     */
    private File first, second, third, trips;

    @Before
    public void pictures() throws Exception {
        TestDevice.start();
        first = TestDevice.picture("Camera", "x.jpg", Color.BLUE);
        // The timestamps put first as the newest and third as the oldest, which also matches the
        // x, y, z name order. Either sort puts second at index 1, which is why opening it reads
        // "2/3".
        first.setLastModified(3_000_000_000L);
        second = TestDevice.picture("Camera", "y.jpg", Color.GREEN);
        second.setLastModified(2_000_000_000L);
        third = TestDevice.picture("Camera", "z.jpg", Color.RED);
        third.setLastModified(1_000_000_000L);
        // Trips holds only t.jpg, which lets one test hide the single picture of a folder.
        trips = TestDevice.picture("Trips", "t.jpg", Color.YELLOW).getParentFile();
    }

    /**
     * The extras name the folder twice, by its name and by its path, plus the tapped file. setup()
     * runs the activity through create, start and resume, and settle() then lets the folder
     * listing finish before the test reads the counter.
     */
    private static ImageViewrActivity view(File picture) throws InterruptedException {
        Intent intent = new Intent().putExtra("mediatype", 1).putExtra("directoryname", picture.getParentFile().getName())
                .putExtra("listdata", picture.getParent()).putExtra("imagepath", picture.getAbsolutePath());
        ImageViewrActivity activity = Robolectric.buildActivity(ImageViewrActivity.class, intent).setup().get();
        TestDevice.settle();
        return activity;
    }

    private static String counter(ImageViewrActivity activity) {
        return ((TextView) activity.findViewById(R.id.textView4)).getText().toString();
    }

    private static int shownColor(ImageViewrActivity activity) {
        // The colour comes from the page holder at the pager's current item, so it follows
        // setCurrentItem and deletions rather than the first bound page.
        return color(activity.imageAdapter.getViewHolder(activity.pager.getCurrentItem()).photoView);
    }

    /** The colour an image view shows, rounded to pure channels. */
    static int color(ImageView view) {
        // Each channel is rounded to 0 or 255 so JPEG noise still compares equal to a pure colour.
        // For example, a pixel of (3, 250, 8) rounds to (0, 255, 0), which is Color.GREEN. The
        // pixel at (2, 2) sits away from the edges.
        int pixel = ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(2, 2);
        return Color.rgb(Math.round(Color.red(pixel) / 255f) * 255, Math.round(Color.green(pixel) / 255f) * 255,
                Math.round(Color.blue(pixel) / 255f) * 255);
    }

    private static void menu(ImageViewrActivity activity, int item) {
        // The overflow button has to be clicked first so the popup menu exists before TestUi taps
        // an item in it.
        activity.findViewById(R.id.more).performClick();
        TestUi.tapMenuItem(item);
    }

    private static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share and set-as go through a chooser, so the real intent is unwrapped from EXTRA_INTENT
        // after checking that the outer action is the chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void pagesThroughTheFolderFromTheTappedPicture() throws Exception {
        ImageViewrActivity activity = view(second);
        assertEquals("2/3", counter(activity));
        assertEquals(Color.GREEN, shownColor(activity));
        // Index 2 is the third and oldest picture, so the counter shows 3/3 and the picture is
        // red.
        activity.pager.setCurrentItem(2);
        TestDevice.settle();
        assertEquals("3/3", counter(activity));
        assertEquals(Color.RED, shownColor(activity));
    }

    @Test
    public void slideshowTurnsPagesFullScreenUntilTheLast() throws Exception {
        ImageViewrActivity activity = view(first);
        activity.findViewById(R.id.slideshow).performClick();
        // Starting the slideshow hides the header and turns the page at once, from 1/3 to 2/3.
        assertEquals(View.GONE, activity.findViewById(R.id.main_header).getVisibility());
        assertEquals("2/3", counter(activity));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("3/3", counter(activity));
        // Another 2 seconds at the last page ends the slideshow: the header comes back and the
        // counter stays at 3/3 instead of wrapping.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_header).getVisibility());
        assertEquals("3/3", counter(activity));
    }

    @Test
    public void deleteAfterConfirm() throws Exception {
        ImageViewrActivity activity = view(second);
        activity.findViewById(R.id.delete).performClick();
        // The second button of the confirmation dialog is the one that deletes.
        TestUi.dialog().findViewById(R.id.secondButton).performClick();
        TestDevice.settle();
        assertFalse(second.exists());
        // After deleting index 1 the total drops to 2 and the old third picture slides into the
        // same slot, so the counter reads 2/2 and the picture is red.
        assertEquals("2/2", counter(activity));
        assertEquals(Color.RED, shownColor(activity));
    }

    @Test
    public void shareSendsThePicture() throws Exception {
        ImageViewrActivity activity = view(second);
        activity.findViewById(R.id.share).performClick();
        Intent send = chosen(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is the content uri the activity keeps for that list entry, not a file
        // path.
        assertEquals(activity.images.get(1).uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void hideMovesThePictureIntoTheVault() throws Exception {
        ImageViewrActivity activity = view(second);
        activity.findViewById(R.id.move).performClick();
        TestDevice.settle();
        // Hiding moves the file into .Photos under .com.minetia.gallery at the storage root,
        // keeping its name.
        assertTrue(new File(TestDevice.root(), ".com.minetia.gallery/.Photos/y.jpg").isFile());
        assertFalse(second.exists());
        assertEquals("2/2", counter(activity));
    }

    @Test
    public void hideOrMoveOntoAnotherVolumeKeepsThePageAndACopyWhoseWritesFailIsNotRecorded() throws Exception {
        TestDevice.otherVolume("Card");
        // The vault's parent folder is created before the vault path itself is set up as another
        // volume, so both hide and move have a destination on a different volume from Camera.
        new File(TestDevice.root(), ".com.minetia.gallery").mkdirs();
        TestDevice.otherVolume(".com.minetia.gallery/.Photos");
        ImageViewrActivity activity = view(second);
        activity.findViewById(R.id.move).performClick();
        menu(activity, R.id.move);
        TestUi.tapListRow("Card");
        TestDevice.settle();
        // When both the hide and the move to Card fail, the picture stays where it was and the
        // counter still reads 2/3.
        assertTrue(second.isFile());
        assertEquals("2/3", counter(activity));
        // /dev/full accepts the open but fails every write, so copyFile has to throw and add
        // nothing to local_paths.
        assertThrows(IOException.class, () -> activity.copyFile(second, new File("/dev/full")));
        assertTrue(activity.local_paths.isEmpty());
    }

    @Test
    public void copyToAFolderPickedInTheDialog() throws Exception {
        ImageViewrActivity activity = view(second);
        menu(activity, R.id.copy);
        TestUi.tapListRow("Trips");
        // Unlike a move, the copied file is checked straight after the tap, without settling.
        assertTrue(new File(trips, "y.jpg").isFile());
        assertTrue(second.isFile());
    }

    @Test
    public void moveToAFolderPickedInTheDialog() throws Exception {
        ImageViewrActivity activity = view(second);
        menu(activity, R.id.move);
        TestUi.tapListRow("Trips");
        TestDevice.settle();
        assertTrue(new File(trips, "y.jpg").isFile());
        assertFalse(second.exists());
        assertEquals("2/2", counter(activity));
    }

    @Test
    public void renameKeepsTheExtension() throws Exception {
        ImageViewrActivity activity = view(second);
        menu(activity, R.id.rename);
        // The rename dialog is pre-filled with the name without its extension, and the typed name
        // gets ".jpg" added back.
        assertEquals("y", ((TextView) TestUi.dialog().findViewById(R.id.nameInput)).getText().toString());
        TestUi.type(R.id.nameInput, "beach", R.id.okButton);
        assertTrue(new File(first.getParent(), "beach.jpg").isFile());
        assertFalse(second.exists());
        // The renamed entry is updated in place at index 1 with its new absolute path.
        assertEquals(new File(first.getParent(), "beach.jpg").getAbsolutePath(), activity.images.get(1).path);
    }

    @Test
    public void fileInfoShowsThePicture() throws Exception {
        ImageViewrActivity activity = view(second);
        menu(activity, R.id.property);
        assertEquals("y.jpg", ((TextView) TestUi.dialog().findViewById(R.id.info_name)).getText().toString());
        assertEquals(second.getAbsolutePath(), ((TextView) TestUi.dialog().findViewById(R.id.info_path)).getText().toString());
        // The resolution is shown as width x height of the picture on disk.
        assertEquals("64 x 48", ((TextView) TestUi.dialog().findViewById(R.id.info_resolution)).getText().toString());
    }

    @Test
    public void setAsOffersThePicture() throws Exception {
        ImageViewrActivity activity = view(second);
        menu(activity, R.id.setwallpaper);
        Intent attach = chosen(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Set-as passes the entry's content uri as the data of ACTION_ATTACH_DATA.
        assertEquals(activity.images.get(1).uri, attach.getData());
    }

    @Test
    public void editOpensTheEditorOnThePicture() throws Exception {
        ImageViewrActivity activity = view(second);
        activity.findViewById(R.id.edit).performClick();
        // Edit starts the editor directly, with no chooser, and passes the file path as the
        // "selectedImage" extra.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(second.getAbsolutePath(), edit.getStringExtra("selectedImage"));
        // The editor is then built from that same intent to prove it loads the green picture.
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, edit).setup().get();
        TestDevice.settle();
        assertEquals(Color.GREEN, color((ImageView) editor.findViewById(R.id.edit_image)));
    }

    // Rules and error paths

    @Test
    public void copyOntoATakenNameKeepsTheOtherFile() throws Exception {
        // A black y.jpg already in Trips makes the copy's name collide.
        File taken = TestDevice.picture("Trips", "y.jpg", Color.BLACK);
        byte[] kept = Files.readAllBytes(taken.toPath());
        ImageViewrActivity activity = view(second);
        menu(activity, R.id.copy);
        TestUi.tapListRow("Trips");
        assertArrayEquals(kept, Files.readAllBytes(taken.toPath()));
        // The existing file keeps its bytes, and the copy is written as y(0).jpg with the bytes of
        // second.
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(new File(trips, "y(0).jpg").toPath()));
    }

    @Test
    public void renameOntoATakenNameKeepsTheOtherFile() throws Exception {
        ImageViewrActivity activity = view(second);
        menu(activity, R.id.rename);
        TestUi.type(R.id.nameInput, "x", R.id.okButton);
        assertTrue(first.isFile());
        // Renaming y.jpg to "x" collides with x.jpg, so the new name becomes x(0).jpg and first is
        // left untouched.
        assertTrue(new File(first.getParent(), "x(0).jpg").isFile());
    }

    @Test
    public void hidingTheLastPictureReportsTheChangeAndCloses() throws Exception {
        ImageViewrActivity activity = view(new File(trips, "t.jpg"));
        activity.findViewById(R.id.move).performClick();
        TestDevice.settle();
        // Once the only picture in the folder is gone, the viewer finishes with RESULT_OK so the
        // screen that opened it learns of the change.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutStorageAccessItAsksAndShowsThePicturesOnceGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageViewrActivity activity = view(second);
        assertEquals(1200, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A grant result of 0 is PERMISSION_GRANTED. The permission is granted on the shadow
        // application before this callback, so the load it triggers can read storage.
        activity.onRequestPermissionsResult(1200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        TestDevice.settle();
        assertEquals("2/3", counter(activity));
    }
}
