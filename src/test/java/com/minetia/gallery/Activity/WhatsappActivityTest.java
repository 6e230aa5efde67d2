/*
 * Drives the status screen under Robolectric against real files. Each test seeds the live and
 * saved status folders through StatusFolders, builds WhatsappActivity with open(), then reads the
 * two StatusFragment tabs held in firstFragment and secondFragment. The pager, the recycler
 * adapters, the empty-state views, and any started intent or toast are checked only after
 * TestDevice.settle() has run following the build or a refresh. The folders are rebuilt before
 * each test and removed after it. Static MyApplication settings are reset so one test's choices do
 * not leak into the next.
 */
package com.minetia.gallery.Activity;

import static com.minetia.gallery.Activity.StatusFolders.LIVE;
import static com.minetia.gallery.Activity.StatusFolders.SAVED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;

import app.status.StatusFragment;
import model.StatusItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** The status saver's screen (WhatsappActivity): live and saved tabs, refresh, empty state, settings. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappActivityTest {
    /**
     * Kept as a field so a test can drive the lifecycle after open(), such as pause, resume and
     * recreate.
     */
    private ActivityController<WhatsappActivity> controller;

    @Before
    public void device() throws Exception {
        TestDevice.start();
        StatusFolders.start();
        // sortDirection is static and one test sets it to spanCount, so it is put back to 0 before
        // every test.
        MyApplication.sortDirection = 0;
    }

    @After
    public void removeStatuses() {
        // Removes the seeded folders so files from one test never show up in another test's tabs.
        StatusFolders.cleanUp();
    }

    /**
     * setup() takes the activity through create, start and resume, and settle() follows before the
     * activity is handed back, so every test reads the tabs at the same point.
     */
    private WhatsappActivity open() throws InterruptedException {
        controller = Robolectric.buildActivity(WhatsappActivity.class).setup();
        TestDevice.settle();
        return controller.get();
    }

    /**
     * Reduces each status to its file name in a sorted set, so asserts ignore the folder path and
     * the listing order. It is package-private so the viewer test can reuse it.
     */
    static TreeSet<String> names(StatusFragment tab) {
        TreeSet<String> names = new TreeSet<>();
        for (StatusItem item : tab.statuses)
            names.add(new File(item.path).getName());
        return names;
    }

    /** The view the pager shows as page i. */
    private static View page(WhatsappActivity activity, int i) {
        // The pager places page i at a left edge of i times its width, so the child with that
        // offset is the page. Null means no view is laid out for that page.
        for (int c = 0; c < activity.tabPager.getChildCount(); c++)
            if (activity.tabPager.getChildAt(c).getLeft() == i * activity.tabPager.getWidth())
                return activity.tabPager.getChildAt(c);
        return null;
    }

    @Test
    public void twoTabsListTheLiveAndTheSavedStatuses() throws Exception {
        // Two live statuses (a picture and a video) and one saved picture, so each tab can be
        // checked for holding only its own folder.
        StatusFolders.picture(LIVE, "a.jpg", 64, 48);
        StatusFolders.video(LIVE, "b.mp4", 720, 1280);
        StatusFolders.picture(SAVED, "s.jpg", 48, 64);
        WhatsappActivity activity = open();
        assertEquals(2, activity.tabPager.getAdapter().getCount());
        assertEquals(0, activity.tabPager.getCurrentItem());
        // Each fragment's view must be the page at its own index, not merely attached somewhere in
        // the pager.
        assertEquals(activity.firstFragment.getView(), page(activity, 0));
        assertEquals(activity.secondFragment.getView(), page(activity, 1));
        assertEquals(new TreeSet<>(List.of("a.jpg", "b.mp4")), names(activity.firstFragment));
        assertEquals(new TreeSet<>(List.of("s.jpg")), names(activity.secondFragment));
        assertEquals(2, activity.firstFragment.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.firstFragment.emptyImage.getVisibility());
        // isImage must follow the extension: true for a.jpg, false for b.mp4.
        for (StatusItem item : activity.firstFragment.statuses)
            assertEquals(item.path.endsWith(".jpg"), item.isImage);
    }

    @Test
    public void tabButtonsSwitchPagesAndRecolour() throws Exception {
        WhatsappActivity activity = open();
        // Colours are resolved from resources, so the check follows the theme's values rather than
        // fixed numbers.
        int accent = ContextCompat.getColor(activity, R.color.accent);
        int grey = ContextCompat.getColor(activity, R.color.inactive_grey);
        // A click on the second tab button must move the pager and swap which label carries the
        // accent colour.
        activity.findViewById(R.id.tab_2).performClick();
        assertEquals(1, activity.tabPager.getCurrentItem());
        assertEquals(accent, activity.rightTabLabel.getCurrentTextColor());
        assertEquals(grey, activity.leftTabLabel.getCurrentTextColor());
        activity.findViewById(R.id.tab_1).performClick();
        assertEquals(0, activity.tabPager.getCurrentItem());
        assertEquals(accent, activity.leftTabLabel.getCurrentTextColor());
        assertEquals(grey, activity.rightTabLabel.getCurrentTextColor());
    }

    @Test
    public void pullToRefreshRescans() throws Exception {
        StatusFolders.picture(LIVE, "a.jpg", 64, 48);
        WhatsappActivity activity = open();
        // Added after the first scan, so it can only appear if the refresh lists the folder again.
        StatusFolders.picture(LIVE, "c.jpg", 64, 48);
        SwipeRefreshLayout swipe = activity.firstFragment.swipeRefresh;
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // spinner is started here to check that the rescan turns it off.
        swipe.setRefreshing(true);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection. This ties the test to that field name inside the library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestDevice.settle();
        assertEquals(new TreeSet<>(List.of("a.jpg", "c.jpg")), names(activity.firstFragment));
        assertEquals(2, activity.firstFragment.recyclerView.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void foldersWithNoStatusShowTheEmptyImageAndText() throws Exception {
        // A file that is not a status must leave the live tab in its empty state.
        StatusFolders.other(LIVE, "notes.txt");
        WhatsappActivity activity = open();
        assertEquals(View.VISIBLE, activity.firstFragment.emptyImage.getVisibility());
        assertEquals(View.VISIBLE, activity.firstFragment.emptyText.getVisibility());
        // The saved folder is never created here, so the saved tab must show its empty state for a
        // missing folder, not only for an empty one.
        assertFalse(SAVED.exists());
        assertEquals(View.VISIBLE, activity.secondFragment.emptyImage.getVisibility());
        assertEquals(View.VISIBLE, activity.secondFragment.emptyText.getVisibility());
    }

    @Test
    public void settingsButtonSaysWhenWhatsAppIsMissing() throws Exception {
        WhatsappActivity activity = open();
        activity.findViewById(R.id.setting_btn).performClick();
        // The toast text is compared exactly, spelling included.
        assertEquals("Whatsapp not installed!", ShadowToast.getTextOfLatestToast());
        // No activity may be started when the package cannot be resolved.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void settingsButtonOpensWhatsApp() throws Exception {
        // Registers a launcher activity for the com.whatsapp package in Robolectric's package
        // manager, so the settings button has something to start.
        ComponentName home = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(home);
        packages.addIntentFilterForActivity(home, launcher);
        WhatsappActivity activity = open();
        activity.findViewById(R.id.setting_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", started.getComponent().getPackageName());
        // A successful launch must not also show the not-installed toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOpensTheViewerAtThatStatus() throws Exception {
        StatusFolders.picture(LIVE, "a.jpg", 64, 48);
        StatusFolders.picture(LIVE, "b.jpg", 64, 48);
        WhatsappActivity activity = open();
        // Taps the image in the second cell, so the viewer must open at position 1.
        activity.firstFragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhatsappStatusViewrActivity.class.getName(), viewer.getComponent().getClassName());
        // The position, saved and whatsdata extras are the ones WhatsappStatusViewrActivityTest
        // also builds by hand, so both tests must change together.
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertFalse(viewer.getBooleanExtra("saved", true));
        // The whole live list is passed, not just the tapped item: two entries, in the tab's own
        // order.
        ArrayList<StatusItem> data = (ArrayList<StatusItem>) viewer.getSerializableExtra("whatsdata");
        assertEquals(activity.firstFragment.statuses.get(1).path, data.get(1).path);
        assertEquals(2, data.size());
    }

    @Test
    public void tapsPastTheFreeOnesStillOpenTheViewerWhenNoAdFills() throws Exception {
        StatusFolders.picture(LIVE, "a.jpg", 64, 48);
        // Sets the static sortDirection to spanCount before the screen is built. device() puts it
        // back to 0 for later tests.
        MyApplication.sortDirection = MyApplication.spanCount;
        WhatsappActivity activity = open();
        activity.firstFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhatsappStatusViewrActivity.class.getName(), viewer.getComponent().getClassName());
        // autoBackupEnabled is static, so it is restored in finally even if the assert fails. With
        // it set to false, the same tap must still start the viewer.
        MyApplication.autoBackupEnabled = false;
        try {
            activity.firstFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
            viewer = shadowOf(activity).getNextStartedActivity();
            assertEquals(WhatsappStatusViewrActivity.class.getName(), viewer.getComponent().getClassName());
        } finally {
            MyApplication.autoBackupEnabled = true;
        }
    }

    @Test
    public void onlyPicturesGifsAndVideosAreListed() throws Exception {
        StatusFolders.picture(LIVE, "a.jpg", 64, 48);
        StatusFolders.picture(LIVE, "g.gif", 64, 48);
        StatusFolders.video(LIVE, "v.mp4", 640, 360);
        // The .nomedia, .opus and .pdf files sit beside the media and must all be left out,
        // leaving only the jpg, gif and mp4.
        StatusFolders.other(LIVE, ".nomedia");
        StatusFolders.other(LIVE, "voice.opus");
        StatusFolders.other(LIVE, "doc.pdf");
        WhatsappActivity activity = open();
        assertEquals(new TreeSet<>(List.of("a.jpg", "g.gif", "v.mp4")), names(activity.firstFragment));
    }

    @Test
    public void statusesInTheNewerFolderAreListedToo() throws Exception {
        // A second location under Android/Media is scanned as well. It holds the only status here,
        // so an empty result would mean that location was skipped.
        File newer = new File(TestDevice.root(), "Android/Media/com.whatsapp/WhatsApp/Media/.Statuses");
        StatusFolders.picture(newer, "n.jpg", 64, 48);
        WhatsappActivity activity = open();
        assertEquals(new TreeSet<>(List.of("n.jpg")), names(activity.firstFragment));
        assertEquals(View.GONE, activity.firstFragment.emptyImage.getVisibility());
    }

    @Test
    public void thumbnailsKeepTheStatusShape() throws Exception {
        // A 64 by 48 picture: the cell's height must be width × 48 / 64, so a 400 px wide cell is
        // 300 px high, within 1 px for rounding.
        StatusFolders.picture(LIVE, "wide.jpg", 64, 48);
        WhatsappActivity activity = open();
        View image = activity.firstFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
        // A zero width would let the ratio check pass trivially, so it is ruled out first.
        assertTrue(image.getWidth() > 0);
        assertEquals(image.getWidth() * 48 / 64, image.getHeight(), 1);
    }

    @Test
    public void resumingOnTheSavedTabReloadsIt() throws Exception {
        WhatsappActivity activity = open();
        // The saved tab is current before the pause, so the reload on resume is the only way
        // kept.jpg can reach it.
        activity.findViewById(R.id.tab_2).performClick();
        controller.pause();
        StatusFolders.picture(SAVED, "kept.jpg", 64, 48);
        controller.resume();
        TestDevice.settle();
        assertEquals(new TreeSet<>(List.of("kept.jpg")), names(activity.secondFragment));
        assertEquals(View.GONE, activity.secondFragment.emptyImage.getVisibility());
    }

    /**
     * The same reflective trigger as in pullToRefreshRescans, followed by settle() so the rescan's
     * result can be read.
     */
    private static void pull(StatusFragment tab) throws Exception {
        tab.swipeRefresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.swipeRefresh)).onRefresh();
        TestDevice.settle();
    }

    @Test
    public void refreshOfAGoneOrUnlistableFolderEmptiesTheGridAndStopsTheSpinner() throws Exception {
        StatusFolders.picture(LIVE, "a.jpg", 64, 48);
        StatusFragment live = open().firstFragment;
        // First case: the live folder is deleted outright, so the rescan finds no folder at all.
        new File(LIVE, "a.jpg").delete();
        LIVE.delete();
        pull(live);
        assertFalse(live.swipeRefresh.isRefreshing());
        assertNull(live.recyclerView.findViewHolderForAdapterPosition(0));

        // Restores one status and refreshes so the grid is filled again. Without this, the next
        // check could pass on the emptiness left over from the first case.
        StatusFolders.picture(LIVE, "a.jpg", 64, 48);
        pull(live);
        new File(LIVE, "a.jpg").delete();
        LIVE.delete();
        // Second case: a plain file now sits at the live folder's path, so listing it as a
        // directory yields nothing.
        StatusFolders.other(LIVE.getParentFile(), LIVE.getName());
        pull(live);
        assertFalse(live.swipeRefresh.isRefreshing());
        assertNull(live.recyclerView.findViewHolderForAdapterPosition(0));
        // Besides the empty grid and the stopped spinner, the empty image must come back.
        assertEquals(View.VISIBLE, live.emptyImage.getVisibility());
    }

    @Test
    public void aRebuiltScreenStillListsTheSavedStatusesOnItsSavedTab() throws Exception {
        StatusFolders.picture(LIVE, "a.jpg", 64, 48);
        StatusFolders.picture(SAVED, "s.jpg", 48, 64);
        open();
        // recreate() rebuilds the activity as a configuration change would, so the tabs come from
        // a fresh onCreate.
        WhatsappActivity activity = controller.recreate().get();
        TestDevice.settle();
        activity.findViewById(R.id.tab_2).performClick();
        TestDevice.settle();
        // After the rebuild, the new secondFragment must be the view on page 1 and must hold the
        // saved list, not the live one.
        assertEquals(activity.secondFragment.getView(), page(activity, 1));
        assertEquals(new TreeSet<>(List.of("s.jpg")), names(activity.secondFragment));
    }
}
