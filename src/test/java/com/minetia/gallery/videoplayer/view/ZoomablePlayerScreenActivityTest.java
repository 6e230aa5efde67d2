/*
 * Builds the player screen under Robolectric from an intent whose "path" extra names a file and
 * whose "list" extra holds absolute paths. Each test then presses the next, previous and
 * play/pause buttons, or fires the VideoView's completion and error listeners, and reads back the
 * shadow's path and state. videos() assigns the three files before each test, and the helpers play
 * and playing wrap building the intent and reading the file name. The tests read videoView,
 * titleText, playPauseButton and paths directly, so these fields can't be private.
 */
package com.minetia.gallery.videoplayer.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The video player: plays "path" and goes on within "list". */
@RunWith(RobolectricTestRunner.class)
public class ZoomablePlayerScreenActivityTest {
    private File a, b, c;

    @Before
    public void videos() throws Exception {
        a = TestDevice.file("Camera", "a.mp4", "video a");
        b = TestDevice.file("Camera", "b.mp4", "video b");
        c = TestDevice.file("Camera", "c.mp4", "video c");
    }

    /**
     * The list keeps the order given, and next and previous walk that order; path need not be in
     * it.
     */
    private static ZoomablePlayerScreenActivity play(File path, File... list) {
        ArrayList<String> paths = new ArrayList<>();
        for (File file : list)
            paths.add(file.getAbsolutePath());
        Intent intent = new Intent().putExtra("path", path.getAbsolutePath()).putExtra("list", paths);
        // setup() takes the activity through create, start and resume, so playback has already
        // been started when it returns.
        return Robolectric.buildActivity(ZoomablePlayerScreenActivity.class, intent).setup().get();
    }

    private static String playing(ZoomablePlayerScreenActivity activity) {
        // Only the file name is compared, so the assertions don't depend on the absolute path.
        return new File(shadowOf(activity.videoView).getVideoPath()).getName();
    }

    @Test
    public void playsThePathAndGoesOnWithinTheList() {
        ZoomablePlayerScreenActivity activity = play(b, a, b, c);
        assertEquals("b.mp4", playing(activity));
        assertEquals(ShadowVideoView.START, shadowOf(activity.videoView).getCurrentVideoState());
        // b is second of three in [a, b, c], hence "2/3", followed by two spaces and the name.
        assertEquals("2/3  b.mp4", activity.titleText.getText().toString());

        activity.findViewById(R.id.player_next).performClick();
        assertEquals("c.mp4", playing(activity));
        activity.findViewById(R.id.player_previous).performClick();
        // From c, the two presses go c, b, a.
        activity.findViewById(R.id.player_previous).performClick();
        assertEquals("a.mp4", playing(activity));

        // Completion of a, with a null player, moves on to b, the next file in the list.
        shadowOf(activity.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals("b.mp4", playing(activity));
        activity.findViewById(R.id.player_play_pause).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(activity.videoView).getCurrentVideoState());
    }

    // Rules and error paths

    @Test
    public void stopsAtBothEndsOfTheList() {
        ZoomablePlayerScreenActivity activity = play(c, a, b, c);
        activity.findViewById(R.id.player_next).performClick();
        // At the last item neither next nor completion moves on, and the button then shows the
        // videos_play label, so playback has stopped.
        shadowOf(activity.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals("c.mp4", playing(activity));
        assertEquals(activity.getString(R.string.videos_play), activity.playPauseButton.getText().toString());

        activity = play(a, a, b, c);
        activity.findViewById(R.id.player_previous).performClick();
        assertEquals("a.mp4", playing(activity));
    }

    @Test
    public void aPathOutsideTheListPlaysFirstAndAnUnplayableOneSaysSo() {
        ZoomablePlayerScreenActivity activity = play(c, a, b);
        // A path missing from the list is put at its front, giving c, a, b.
        assertEquals(List.of(c.getAbsolutePath(), a.getAbsolutePath(), b.getAbsolutePath()), activity.paths);
        assertEquals("1/3  c.mp4", activity.titleText.getText().toString());

        // Firing the error listener with a null player must raise the toast checked below.
        shadowOf(activity.videoView).getOnErrorListener().onError(null, 1, 0);
        assertEquals("Can't play this video", ShadowToast.getTextOfLatestToast());
    }
}
