/*
 * Robolectric tests that open a music folder, tap a row and check the player dialog against the
 * shared MusicPlayerController. Setup registers each playable file with ShadowMediaPlayer as 2000
 * ms long and resets the controller singleton. Time is advanced by idling the main looper, which
 * runs the controller's 500 ms seek bar updates and the completion callback. In this layout
 * options_button is the control shown while playing and play_pause_button the one shown while
 * paused.
 */
package app.dialogs;

import static com.minetia.gallery.Activity.AudioUi.uriOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.minetia.gallery.Activity.AudioListActivity;
import com.minetia.gallery.Activity.AudioUi;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.TestUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

import player.MusicPlayerController;

/** The player a tap on a song opens: title, play and pause, seek bar, next and previous, dismiss. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDialogTest {
    private File rock;
    private AudioListActivity list;
    private Dialog player;

    @Before
    public void songs() throws Exception {
        TestDevice.start();
        // Without this reset, the controller left by an earlier test, with its released player and
        // old views, would be reused.
        MusicPlayerController.instance = null;
        playable(TestDevice.file("Music/Rock", "a.mp3", "song a"));
        playable(TestDevice.file("Music/Rock", "b.mp3", "song b"));
        rock = new File(TestDevice.root(), "Music/Rock");
    }

    /** Lets the platform player open this song, two seconds long, as a real device would. */
    private static void playable(File song) {
        // MediaInfo(2000, 0) gives a 2000 ms duration, the seek bar max checked below; a file not
        // registered here cannot be opened, which the unplayable-song test relies on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uriOf(song)),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** Opens the folder and taps the song at this row. */
    private void tapSong(int row) throws InterruptedException {
        list = Robolectric.buildActivity(AudioListActivity.class, new Intent()
                .putExtra("directoryname", "Rock").putExtra("listdata", rock.getAbsolutePath())).setup().get();
        TestDevice.settle();
        list.gridView.getChildAt(row).performClick();
        player = TestUi.dialog();
    }

    private String rowTitle(int row) {
        return ((TextView) list.gridView.getChildAt(row).findViewById(R.id.txt_name)).getText().toString();
    }

    private String trackName() {
        return ((TextView) player.findViewById(R.id.track_name)).getText().toString();
    }

    private View view(int id) {
        return player.findViewById(id);
    }

    private static MediaPlayer platformPlayer() {
        return MusicPlayerController.getInstance().player;
    }

    private static void play(long millis) {
        // Runs the main-looper tasks due within this many milliseconds, so playback time and the
        // posted seek bar updates advance together.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void tappingASongPlaysItWithItsTitle() throws Exception {
        tapSong(1);
        // The extension is added because the row shows the name without .mp3 while the player
        // shows it with .mp3.
        String song = rowTitle(1) + ".mp3";
        assertEquals(song, trackName());
        assertTrue(player.isShowing());
        assertEquals(uriOf(new File(rock, song)), shadowOf(platformPlayer()).getSourceUri());
        assertTrue(platformPlayer().isPlaying());
        assertEquals(View.VISIBLE, view(R.id.options_button).getVisibility());
        assertEquals(View.GONE, view(R.id.play_pause_button).getVisibility());
        // The host activity must keep the screen on while a song plays.
        assertTrue((list.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Album art appears only after more settling, so it is checked last.
        TestDevice.settle();
        assertNotNull(((ImageView) view(R.id.album_art)).getDrawable());
    }

    @Test
    public void pauseAndPlayWhileTheSeekBarFollows() throws Exception {
        tapSong(0);
        SeekBar seekBar = (SeekBar) view(R.id.seek_bar);
        assertEquals(2000, seekBar.getMax());
        // Updates at 0, 500 and 1000 ms put the bar at 1000 or more after 1200 ms of playback.
        play(1200);
        assertTrue(seekBar.getProgress() >= 1000);

        view(R.id.options_button).performClick();
        assertFalse(platformPlayer().isPlaying());
        assertEquals(View.VISIBLE, view(R.id.play_pause_button).getVisibility());
        int paused = seekBar.getProgress();
        // While paused no update is posted, so 500 more ms leave the progress unchanged.
        play(500);
        assertEquals(paused, seekBar.getProgress());

        view(R.id.play_pause_button).performClick();
        assertTrue(platformPlayer().isPlaying());
        assertEquals(View.VISIBLE, view(R.id.options_button).getVisibility());
    }

    @Test
    public void nextAndPreviousWrapAroundTheFolder() throws Exception {
        tapSong(1);
        String first = rowTitle(0) + ".mp3", last = rowTitle(1) + ".mp3";
        // Starting from the last row, next wraps to the first song and previous then wraps back to
        // the last.
        view(R.id.next_trackXx1).performClick();
        assertEquals(first, trackName());
        assertEquals(uriOf(new File(rock, first)), shadowOf(platformPlayer()).getSourceUri());
        assertTrue(platformPlayer().isPlaying());
        view(R.id.previous_track).performClick();
        assertEquals(last, trackName());
        assertEquals(uriOf(new File(rock, last)), shadowOf(platformPlayer()).getSourceUri());
    }

    @Test
    public void dismissStopsAndCloses() throws Exception {
        tapSong(0);
        MediaPlayer playing = platformPlayer();
        view(R.id.player_dismiss_button).performClick();
        AudioUi.idle();
        assertFalse(player.isShowing());
        assertNull(list.getSupportFragmentManager().findFragmentByTag(""));
        // END is the shadow state of a released MediaPlayer, so dismissing must release the
        // player, not just pause it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    // Rules and error paths.

    @Test
    public void aSongThePlayerCannotOpenShowsItsTitleAndStaysQuiet() throws Exception {
        // This file is never registered with ShadowMediaPlayer, so the player cannot open it and
        // stays null.
        TestDevice.file("Music/Rock", "c.mp3", "not playable");
        tapSong(2);
        String song = rowTitle(2) + ".mp3";
        assertEquals(song, trackName());
        assertNull(platformPlayer());
        // With no player, play() returns at once, so the play control stays visible and the bar
        // max stays 0.
        view(R.id.play_pause_button).performClick();
        assertEquals(View.VISIBLE, view(R.id.play_pause_button).getVisibility());
        assertEquals(0, ((SeekBar) view(R.id.seek_bar)).getMax());
    }

    @Test
    public void theEndOfASongRewindsTheSeekBarAndShowsPlay() throws Exception {
        tapSong(0);
        // 2500 ms runs past the 2000 ms duration, so completion fires and resets the bar to 0.
        play(2500);
        assertFalse(platformPlayer().isPlaying());
        assertEquals(0, ((SeekBar) view(R.id.seek_bar)).getProgress());
        assertEquals(View.VISIBLE, view(R.id.play_pause_button).getVisibility());
    }

    @Test
    public void backClosesThePlayerAndReleasesIt() throws Exception {
        tapSong(0);
        MediaPlayer playing = platformPlayer();
        // Back must release the player too, reaching the same END state as the dismiss button.
        player.onBackPressed();
        AudioUi.idle();
        assertFalse(player.isShowing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }
}
