/*
 * Drives the vault's picture and video pickers under Robolectric and checks that hiding moves the
 * selected files into the vault folders, leaves the rest alone, and reports a result back to the
 * vault grid. Each test starts from a fresh TestDevice with two Camera pictures, no PIN gate, and
 * the vault kept open on resume. The picker helper checks the intent the vault fired, builds the
 * picker from that intent and waits for its media load. Hiding finishes asynchronously, so every
 * hide is followed by TestDevice.settle before files are checked, and by VaultGridTest.afterReload
 * before the picker's list is read again.
 */
package com.minetia.gallery.Vault;

import static com.minetia.gallery.Vault.VaultGridTest.PHOTOS;
import static com.minetia.gallery.Vault.VaultGridTest.VIDEOS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.Vault.Vault_Gallery.VaultImageListActivity;
import com.minetia.gallery.Vault.Vault_Gallery.VaultVideosListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Hiding from the pickers (VaultImageListActivity / VaultVideosListActivity) into the vault. */
@RunWith(RobolectricTestRunner.class)
public class VaultHideTest {
    /**
     * The two pictures made in Camera before every test; red is the one picked out by path in the
     * duplicate-name test.
     */
    private File red, blue;

    @Before
    public void device() throws Exception {
        // The device is started first, before preferences and files are touched; pinOff and
        // closeOnResume false keep the vault from asking for a PIN or closing while a picker is on
        // top of it.
        TestDevice.start();
        VaultUi.pinOff();
        MyApplication.launchCounter = 3;
        Vault_Activity.closeOnResume = false;
        red = TestDevice.picture("Camera", "red.jpg", Color.RED);
        blue = TestDevice.picture("Camera", "blue.jpg", Color.BLUE);
    }

    /**
     * Asserts that the vault asked for exactly this picker class with request code 111, then
     * builds the picker from that same intent so it gets any extras the vault sent, and waits for
     * its items.
     */
    private static <T extends Activity> T picker(Class<T> type, ShadowActivity.IntentForResult asked) throws Exception {
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        assertEquals(111, asked.requestCode);
        T picker = Robolectric.buildActivity(type, asked.intent).setup().get();
        loaded(picker);
        return picker;
    }

    /** Settles until the picker's media store load is in (the first load in a JVM is slow). */
    private static void loaded(Activity picker) throws InterruptedException {
        // Settles up to 20 times while the item list is still empty; the instanceof test picks the
        // items field of whichever picker this is, so any other Activity type would throw
        // ClassCastException. With no media at all the loop just stops after 20 rounds, so callers
        // assert the count themselves.
        for (int i = 0; i < 20 && (picker instanceof VaultImageListActivity
                ? ((VaultImageListActivity) picker).items : ((VaultVideosListActivity) picker).items).isEmpty(); i++)
            TestDevice.settle();
    }

    @Test
    public void hidePicturesMovesThemIntoTheVaultAndTheGridShowsThem() throws Exception {
        Vault_Activity vault = VaultGridTest.open();
        vault.findViewById(R.id.fab1).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(vault).getNextStartedActivityForResult();
        VaultImageListActivity picker = picker(VaultImageListActivity.class, asked);
        assertEquals(2, picker.items.size());
        // The path is read before the hide because the picker's list drops that item afterward,
        // going from 2 to 1 below.
        String tapped = picker.items.get(0).path;
        // Tapping a cell selects it, which is shown by that cell's lib_image_hint overlay becoming
        // visible.
        picker.gridView.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, picker.gridView.getChildAt(0).findViewById(R.id.lib_image_hint).getVisibility());
        picker.findViewById(R.id.lib_tool_hide).performClick();
        TestDevice.settle();
        // The file keeps its name: Camera/red.jpg is expected at PHOTOS/red.jpg under the device
        // root.
        File hidden = new File(TestDevice.root(), PHOTOS + "/" + new File(tapped).getName());
        assertTrue(hidden.exists());
        assertFalse(new File(tapped).exists());
        VaultGridTest.afterReload();
        assertEquals(1, picker.items.size());

        // Back from a picker that hid something finishes with RESULT_OK; the test hands that
        // result to the vault itself, because the two activities are built separately, and the
        // grid then lists only the hidden file and hides its empty icon.
        picker.findViewById(R.id.lib_browser_back).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(vault).receiveResult(asked.intent, Activity.RESULT_OK, null);
        TestDevice.settle();
        assertEquals(List.of(hidden.getName()), VaultGridTest.names(vault));
        assertEquals(View.GONE, vault.findViewById(R.id.empty_icon).getVisibility());
    }

    @Test
    public void hideVideosFromTheMenuMovesThemIntoTheVideoFolder() throws Exception {
        // Made before the vault opens so the video picker's load finds exactly this one clip.
        File clip = TestDevice.file("Movies", "clip.mp4", "video");
        Vault_Activity vault = VaultGridTest.open();
        // The video picker is reached through the vault's popup menu, not through a floating
        // button.
        vault.findViewById(R.id.menu_button).performClick();
        VaultUi.tapVaultMenu(R.id.openvideogallary);
        VaultVideosListActivity picker = picker(VaultVideosListActivity.class, shadowOf(vault).getNextStartedActivityForResult());
        assertEquals(1, picker.items.size());
        picker.gridView.getChildAt(0).performClick();
        picker.findViewById(R.id.lib_tool_hide).performClick();
        TestDevice.settle();
        assertTrue(new File(TestDevice.root(), VIDEOS + "/clip.mp4").exists());
        assertFalse(clip.exists());
        VaultGridTest.afterReload();
        // onBackPressed after a hide also yields RESULT_OK, like the back button in the picture
        // test.
        picker.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void hideIntoAVaultOnAnotherVolumeKeepsThePictureAndRecordsNothing() throws Exception {
        new File(TestDevice.root(), ".com.minetia.gallery").mkdirs();
        // PHOTOS is placed on another volume; the hide is then expected to leave both pictures
        // where they are and record no destination paths.
        TestDevice.otherVolume(PHOTOS);
        // Built without an intent, because the picker is started directly here and not from the
        // vault.
        VaultImageListActivity picker = Robolectric.buildActivity(VaultImageListActivity.class).setup().get();
        loaded(picker);
        // The selection is added straight to selectedItems, skipping the grid click, and
        // ImageMoveTask is run by hand so its destPaths can be read afterward.
        picker.selectedItems.add(picker.items.get(0));
        VaultImageListActivity.ImageMoveTask hide = picker.new ImageMoveTask();
        hide.execute();
        TestDevice.settle();
        assertTrue(red.exists() && blue.exists());
        assertTrue(hide.destPaths.isEmpty());
    }

    @Test
    public void hideWithNothingSelectedSaysSoAndBackChangesNothing() throws Exception {
        VaultImageListActivity picker = Robolectric.buildActivity(VaultImageListActivity.class).setup().get();
        loaded(picker);
        // Hide with nothing selected shows a toast and moves no file; back then reports
        // RESULT_CANCELED.
        picker.findViewById(R.id.lib_tool_hide).performClick();
        TestDevice.settle();
        assertEquals("Please select one or more items.", ShadowToast.getTextOfLatestToast());
        assertTrue(red.exists());
        assertTrue(blue.exists());
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void aNameAlreadyInTheVaultGetsANumber() throws Exception {
        // A green picture named red.jpg is already in PHOTOS; its length is kept to prove the hide
        // does not overwrite it.
        File before = TestDevice.picture(PHOTOS, "red.jpg", Color.GREEN);
        long size = before.length();
        VaultImageListActivity picker = Robolectric.buildActivity(VaultImageListActivity.class).setup().get();
        loaded(picker);
        // Clicks the grid cell whose item path is red's, wherever the load put it, relying on grid
        // child i matching items index i.
        for (int i = 0; i < picker.items.size(); i++)
            if (picker.items.get(i).path.equals(red.getAbsolutePath()))
                picker.gridView.getChildAt(i).performClick();
        picker.findViewById(R.id.lib_tool_hide).performClick();
        TestDevice.settle();
        assertEquals(size, before.length());
        // The incoming picture is saved beside the existing one as red(0).jpg, while blue, never
        // selected, stays in Camera.
        assertTrue(new File(before.getParentFile(), "red(0).jpg").exists());
        assertFalse(red.exists());
        assertTrue(blue.exists());
    }
}
