/*
 * Drives one shared MediaPlayer and the views bound to it. setSource must come before the view
 * setters, because setSeekBar reads the bar's max and progress from the player at the moment it is
 * called. The controller is itself the Runnable posted on the main-thread handler, so
 * removeCallbacks(this) cancels any pending seek bar update before each restart, pause, stop or
 * release. Every method tolerates a null player, which stays null after a failed open or a
 * release.
 */
package player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * The one music player of the app, over the platform MediaPlayer. The play button starts
 * playback and the pause button pauses it; only one of the two is shown at a time. The seek bar
 * follows the position twice a second and seeks when the user drags it.
 */
public class MusicPlayerController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, Runnable {

    /**
     * Created on the first getInstance call; setting it to null makes the next call build a fresh
     * controller.
     */
    public static MusicPlayerController instance;

    public MediaPlayer player;
    public ImageView playButton;
    public ImageView pauseButton;
    public SeekBar seekBar;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static MusicPlayerController getInstance() {
        if (instance == null) {
            instance = new MusicPlayerController();
        }
        return instance;
    }

    /**
     * Releases the previous track and prepares the new one. MediaPlayer.create returns null when
     * the source cannot be opened; the controls then do nothing.
     */
    public void setSource(Context context, Uri uri) {
        // release() also clears the bound buttons and seek bar, so the views must be set again
        // after every new source.
        release();
        player = MediaPlayer.create(context, uri);
        if (player != null) {
            player.setOnCompletionListener(this);
        }
    }

    public void setPlayButton(ImageView button) {
        playButton = button;
        playButton.setOnClickListener(this);
        showButtons();
    }

    public void setPauseButton(ImageView button) {
        pauseButton = button;
        pauseButton.setOnClickListener(this);
        showButtons();
    }

    public void setSeekBar(SeekBar bar) {
        seekBar = bar;
        seekBar.setOnSeekBarChangeListener(this);
        // With no player the bar gets max 0, so dragging it can never seek.
        seekBar.setMax(player != null ? player.getDuration() : 0);
        seekBar.setProgress(player != null ? player.getCurrentPosition() : 0);
    }

    public void play() {
        if (player == null) {
            return;
        }
        player.start();
        showButtons();
        // Removing before posting keeps a single update loop even when play() is called while an
        // update is still pending.
        handler.removeCallbacks(this);
        handler.post(this);
    }

    /**
     * Pauses and rewinds to the start, so a later play() begins the track again.
     */
    public void stop() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        }
        player.seekTo(0);
        handler.removeCallbacks(this);
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        showButtons();
    }

    public void release() {
        handler.removeCallbacks(this);
        if (player != null) {
            player.release();
            player = null;
        }
        playButton = null;
        pauseButton = null;
        seekBar = null;
    }

    // Shows the play button while paused and the pause button while playing.
    public final void showButtons() {
        // A released or failed player counts as paused, so the play button is the one shown.
        boolean playing = player != null && player.isPlaying();
        if (playButton != null) {
            playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, so only the exact bound ImageViews react; the pause
        // branch cancels updates so the bar freezes at the paused position.
        if (v == playButton) {
            play();
        } else if (v == pauseButton && player != null) {
            player.pause();
            handler.removeCallbacks(this);
            showButtons();
        }
    }

    // Moves the seek bar along with playback, every 500 ms while playing.
    @Override
    public void run() {
        if (player == null || seekBar == null) {
            return;
        }
        seekBar.setProgress(player.getCurrentPosition());
        if (player.isPlaying()) {
            // The loop reschedules only while playing; after a pause or the end of the track it
            // stops on the next tick.
            handler.postDelayed(this, 500);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is no longer playing here, so showButtons brings back the play button while
        // the bar returns to 0.
        handler.removeCallbacks(this);
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        showButtons();
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // fromUser excludes the setProgress calls made by run(), which would otherwise seek the
        // player to where it already is.
        if (fromUser && player != null) {
            player.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
