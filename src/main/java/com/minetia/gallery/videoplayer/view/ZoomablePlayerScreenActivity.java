/*
 * Plays one video file in a VideoView and steps through the list of paths given by the caller.
 * onCreate builds paths from the "list" extra, finds the "path" extra in it and calls play. play
 * is the only method that moves position; it also sets the title, loads and starts the file and
 * shows the pause label. Previous, Next and completion all go through play with a neighbouring
 * index, while play/pause, errors and onPause only toggle the player and the button label.
 */
package com.minetia.gallery.videoplayer.view;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.minetia.gallery.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The video player. Plays the file at the "path" extra with the platform VideoView; "list" (the
 * paths of the screen that opened it, an ArrayList<String>) lets Previous and Next, and the end of
 * a video, go on to the neighbouring videos.
 */
public class ZoomablePlayerScreenActivity extends AppCompatActivity implements View.OnClickListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public VideoView videoView;
    public TextView titleText;
    public Button playPauseButton;
    /**
     * Holds at least the starting path once onCreate has run.
     */
    public ArrayList<String> paths = new ArrayList<>();
    /**
     * Index into paths of the loaded video; the bound checks before each play call keep it between
     * 0 and paths.size() - 1.
     */
    public int position = 0;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoomable_player);
        videoView = findViewById(R.id.player_video_view);
        titleText = findViewById(R.id.player_title);
        playPauseButton = findViewById(R.id.player_play_pause);
        String path = getIntent().getStringExtra("path");
        ArrayList<String> list = (ArrayList<String>) getIntent().getSerializableExtra("list");
        if (list != null) {
            paths.addAll(list);
        }
        // A path missing from the list is played on its own, ahead of the list.
        position = paths.indexOf(path);
        // E.g. path "b" with list [a, c] gives -1, so paths becomes [b, a, c] and Next from b goes
        // on to a.
        if (position < 0) {
            paths.add(0, path);
            position = 0;
        }
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        findViewById(R.id.player_previous).setOnClickListener(this);
        findViewById(R.id.player_next).setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        play(position);
    }

    public void play(int index) {
        position = index;
        String path = paths.get(index);
        // 1-based counter and file name only, e.g. index 2 of 5 paths reads "3/5  clip.mp4".
        titleText.setText((index + 1) + "/" + paths.size() + "  " + new File(path).getName());
        videoView.setVideoPath(path);
        videoView.start();
        playPauseButton.setText(R.string.videos_pause);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player_previous:
                // Previous and Next do nothing at the ends of the list; there is no wrapping.
                if (position > 0) {
                    play(position - 1);
                }
                break;
            case R.id.player_next:
                if (position < paths.size() - 1) {
                    play(position + 1);
                }
                break;
            case R.id.player_play_pause:
                // The label follows the player: it reads pause while playing and play while
                // paused.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playPauseButton.setText(R.string.videos_play);
                } else {
                    videoView.start();
                    playPauseButton.setText(R.string.videos_pause);
                }
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // At the end of a video the next one of the list starts; after the last one it stops.
        if (position < paths.size() - 1) {
            play(position + 1);
        } else {
            playPauseButton.setText(R.string.videos_play);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(getApplicationContext(), "Can't play this video", Toast.LENGTH_SHORT).show();
        playPauseButton.setText(R.string.videos_play);
        // Returning true marks the error handled, so VideoView shows no error dialog of its own
        // and does not go on to onCompletion.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops when the screen is left and does not restart by itself; the play label
        // asks for a tap to resume.
        videoView.pause();
        playPauseButton.setText(R.string.videos_play);
    }
}
