/*
 * Drives the premium wallpaper viewer, reached by tapping the second cell of the premium list,
 * where download, set and share each first show an ad-gate dialog. tapThroughGate presses an
 * action, checks nothing is saved while the gate is up, presses the gate's accept or cancel
 * button, then checks the gate has gone. Each test compares the outcome with the served
 * premium/ruby.png. A second download after acceptance must skip the gate, and cancelling must
 * save nothing and start nothing.
 */
package com.minetia.gallery.Online.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.minetia.gallery.Online.OnlineUi;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.stubs.WallpaperServer;

import dialogs.AdGateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The premium viewer: each action behind the ad gate, a second download, the gate turned down. */
@RunWith(RobolectricTestRunner.class)
public class ViewPremiumActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private WallpaperServer server;
    private File ruby;

    @Before
    public void serve() throws Exception {
        server = OnlineUi.start(data.getRoot());
        // The served file the second premium cell is expected to show. Its bytes are the reference
        // for download and share.
        ruby = new File(data.getRoot(), "premium/ruby.png");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The viewer as the user reaches it: the second premium wallpaper tapped. */
    private ViewPremiumActivity viewer() throws InterruptedException {
        PremiumListActivity list = OnlineUi.open(PremiumListActivity.class, null);
        OnlineUi.tapCell(list.recyclerView, 1);
        return OnlineUi.follow(list, ViewPremiumActivity.class);
    }

    /** The ad gate shown on the screen, or null. */
    private static AdGateDialog gate(ViewPremiumActivity viewer) {
        // Only a gate whose isActive is true counts, so a gate fragment that is still listed but
        // no longer active reads as null.
        for (Fragment fragment : viewer.getSupportFragmentManager().getFragments())
            if (fragment instanceof AdGateDialog && ((AdGateDialog) fragment).isActive())
                return (AdGateDialog) fragment;
        return null;
    }

    /** Taps a button, then the gate's button (accept or not now). */
    private static void tapThroughGate(ViewPremiumActivity viewer, android.view.View button, int gateButton) throws Exception {
        button.performClick();
        TestDevice.settle();
        // The action must wait for the gate: nothing may be saved before one of the gate's buttons
        // is pressed.
        assertFalse(OnlineUi.saved("ruby.png").exists());
        // Throws a NullPointerException when no gate is shown, so a missing gate fails the test
        // here.
        gate(viewer).getView().findViewById(gateButton).performClick();
        TestDevice.settle();
        // Either gate button must dismiss the gate.
        assertNull(gate(viewer));
    }

    @Test
    public void downloadGoesBehindTheGateAndASecondDownloadSaysItIsThere() throws Exception {
        ViewPremiumActivity viewer = viewer();
        tapThroughGate(viewer, viewer.downloadButton, R.id.ad_gate_accept);
        assertArrayEquals(Files.readAllBytes(ruby.toPath()), Files.readAllBytes(OnlineUi.saved("ruby.png").toPath()));
        assertEquals("Download Sucessfully", ShadowToast.getTextOfLatestToast());

        // The file is already saved, so this second download is expected without any gate and
        // reports the existing file.
        viewer.downloadButton.performClick();
        TestDevice.settle();
        assertNull(gate(viewer));
        assertEquals("Allready download this wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setGoesBehindTheGateThenOpensTheSetterOnTheSavedFile() throws Exception {
        ViewPremiumActivity viewer = viewer();
        tapThroughGate(viewer, viewer.setButton, R.id.ad_gate_accept);
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(SetWallpaperActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(OnlineUi.saved("ruby.png").getAbsolutePath(), next.getStringExtra("wallpaperpath"));
    }

    @Test
    public void shareGoesBehindTheGateThenSendsTheFile() throws Exception {
        ViewPremiumActivity viewer = viewer();
        tapThroughGate(viewer, viewer.shareButton, R.id.ad_gate_accept);
        // The started activity is a chooser whose EXTRA_INTENT holds the actual send intent.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        try (InputStream in = viewer.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(ruby.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void turningTheGateDownSavesNothing() throws Exception {
        ViewPremiumActivity viewer = viewer();
        tapThroughGate(viewer, viewer.downloadButton, R.id.ad_gate_cancel);
        assertFalse(OnlineUi.saved("ruby.png").exists());
        // Cancel also starts no activity, so no chooser or setter opens.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
