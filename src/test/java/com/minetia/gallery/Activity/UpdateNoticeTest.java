/*
 * Checks what each tab does on a new-process start, given update_SB's status and version. start
 * writes the document with ChangeFLAG 0 and launches through firstStart. Status 1 opens
 * Notification1Activity as a notice, and status 2 with version 15 opens it as an update; either
 * way the tab finishes. Status 2 or 3 with version 14 does nothing. Status 3 with version 15 shows
 * a dialog that cannot be cancelled, whose buttons open the url, dismiss it, or stop it for that
 * version. After each test, screens are closed and statics reset.
 */
package com.minetia.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.TextView;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What update_SB's status does when a tab starts, the update dialog and the notice screens. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNoticeTest {
    /**
     * Must match the url updateSb puts in the document.
     */
    private static final String URL = "https://update.example/get";

    @Before
    public void device() {
        TestDevice.start();
    }

    @After
    public void endProcess() {
        RemoteDocument.closeAll();
        // Also undoes the message and url the notice-screen test writes into adHelper.
        RemoteDocument.newProcess();
    }

    /** A tab started as a new process with a fresh install's prefs and this status and version. */
    private static Activity start(Class<?> tab, int status, int version) throws Exception {
        RemoteDocument.write(RemoteDocument.updateSb(status, version), 0);
        return RemoteDocument.firstStart(tab);
    }

    private static void notice(Activity tab, boolean update, int version) {
        Intent opened = shadowOf(tab).getNextStartedActivity();
        // The tab's name is the assertion message, so a failure inside a loop over TABS says which
        // tab it was.
        assertEquals(tab.getClass().getSimpleName(), Notification1Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Version " + version + " is out", opened.getStringExtra("description"));
        // The default passed is the opposite of the expected value, so a missing extra fails the
        // assertion.
        assertEquals(update, opened.getBooleanExtra("getNotificationType", !update));
        assertEquals(URL, opened.getStringExtra("url"));
        assertTrue(tab.isFinishing());
    }

    private static DialogFragment updateDialog(Activity tab) {
        DialogFragment dialog = (DialogFragment) tab.getFragmentManager().findFragmentByTag("");
        // Gives null unless the fragment exists and its dialog is showing, so a dismissed dialog
        // counts as none.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    private static void tap(DialogFragment dialog, int option) throws InterruptedException {
        dialog.getDialog().findViewById(option).performClick();
        TestDevice.settle();
    }

    @Test
    public void status1OpensTheNoticeOnEveryTab() throws Exception {
        for (Class<?> tab : RemoteDocument.TABS)
            notice(start(tab, 1, 10), false, 10);
    }

    @Test
    public void status2WithANewerVersionOpensTheNoticeAsUpdateOnEveryTab() throws Exception {
        for (Class<?> tab : RemoteDocument.TABS)
            notice(start(tab, 2, 15), true, 15);
    }

    @Test
    public void versionNotNewerShowsNothingOnEveryTab() throws Exception {
        for (Class<?> tab : RemoteDocument.TABS) {
            // Version 14 is run with both status 2 and status 3, and neither may start a screen,
            // finish the tab or show the dialog.
            for (int status = 2; status <= 3; status++) {
                Activity activity = start(tab, status, 14);
                assertNull(tab.getSimpleName(), shadowOf(activity).getNextStartedActivity());
                assertFalse(activity.isFinishing());
                assertNull(tab.getSimpleName(), updateDialog(activity));
            }
        }
    }

    @Test
    public void status3DialogShowsTheMessageAndItsButtonsUpdateLaterOrStopOnEveryTab() throws Exception {
        for (Class<?> tab : RemoteDocument.TABS) {
            String name = tab.getSimpleName();
            Activity activity = start(tab, 3, 15);
            DialogFragment dialog = updateDialog(activity);
            assertEquals(name, "Version 15 is out",
                    ((TextView) dialog.getDialog().findViewById(R.id.name_tv)).getText().toString());
            assertFalse(dialog.isCancelable());
            // delete_tv opens the url in a viewer and closes the dialog.
            tap(dialog, R.id.delete_tv);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(URL, opened.getDataString());
            assertNull(name, updateDialog(activity));

            activity = start(tab, 3, 15);
            // share_tv closes the dialog without starting anything, and it comes back on the next
            // start.
            tap(updateDialog(activity), R.id.share_tv);
            assertNull(name, updateDialog(activity));
            assertNull(shadowOf(activity).getNextStartedActivity());

            activity = start(tab, 3, 15);
            // play_tv closes the dialog and remembers the version: a new start with 15 shows
            // nothing, while 16 shows the dialog again.
            tap(updateDialog(activity), R.id.play_tv);
            assertNull(name, updateDialog(activity));
            assertNull(name, updateDialog(start(tab, 3, 15)));
            assertTrue(name, updateDialog(start(tab, 3, 16)) != null);
            // firstStart only clears "CatchPreferance", so the remembered version in
            // "update_dialog" is cleared here for the next tab in the loop.
            RuntimeEnvironment.getApplication().getSharedPreferences("update_dialog", 0).edit().clear().commit();
        }
    }

    @Test
    public void noticeScreensShowTheMessageAndOpenTheUrl() {
        // Both notice screens read message and url from adHelper.
        MyApplication.adHelper.message = "Please update";
        MyApplication.adHelper.url = URL;
        for (boolean update : new boolean[]{false, true}) {
            Intent intent = new Intent().putExtra("getNotificationType", update);
            Activity one = RemoteDocument.open(Notification1Activity.class, intent);
            assertEquals("Please update", text(one, R.id.textView3));
            // The titles differ between the two screens: "Important Update Available" here, "New
            // Update Available" on NotificationActivity.
            assertEquals(update ? "Important Update Available" : "Important Notification", text(one, R.id.textView4));
            assertEquals(update ? "Update Now" : "Download New App", text(one, R.id.gotourl));
            one.findViewById(R.id.gotourl).performClick();
            assertEquals(URL, shadowOf(one).getNextStartedActivity().getDataString());

            Activity twin = RemoteDocument.open(NotificationActivity.class, intent);
            assertEquals("Please update", text(twin, R.id.notification_message));
            assertEquals(update ? "New Update Available" : "Important Notification", text(twin, R.id.notification_title));
            assertEquals(update ? "Update Now" : "Download New App", text(twin, R.id.new_download_button));
            twin.findViewById(R.id.new_download_button).performClick();
            assertEquals(URL, shadowOf(twin).getNextStartedActivity().getDataString());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
