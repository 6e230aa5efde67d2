/*
 * Runs a full-screen audio player over a list of tracks given in the arguments. "id_or_path" picks
 * mode 0 (MediaStore ids under "_ids") or any other mode (file paths under "arraylist"), and
 * "position" picks the first track. onCreateDialog builds the window, finds the views and shows
 * that track. showTrackById and showTrackByPath set the title and art, hand the source, buttons
 * and seek bar to the MusicPlayerController singleton and start it. NextClickListener and
 * PreviousClickListener change position and call those same methods, so they depend on the mode
 * and lists set here.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.minetia.gallery.R;

import java.io.File;
import java.util.ArrayList;

import base.BaseMusicDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import player.MusicPlayerController;

public class PlayerDialog extends BaseMusicDialog implements View.OnClickListener {

    public ImageView pauseButton, albumArt;
    public TextView titleView;
    public ImageView playButton;
    public ImageView nextButton;
    public ImageView previousButton;
    public SeekBar seekBar;
    public ImageView dismissButton;
    public Dialog dialog;
    public Activity activity;
    /**
     * Replaced by the "_ids" list in mode 0 and read by the next and previous listeners.
     */
    public ArrayList<Integer> idList = new ArrayList<>();
    /**
     * Replaced by the "arraylist" list in any mode other than 0.
     */
    public ArrayList<String> pathList = new ArrayList<>();
    /**
     * Index into whichever list the mode selects; the next and previous listeners wrap it within 0
     * to size minus 1.
     */
    public int position;
    public int mode;
    public Uri contentUri;
    public RequestBuilder<Drawable> artRequest;
    /**
     * Integer.MIN_VALUE for both sides is Glide's original-size value, so the placeholder is
     * loaded at its own dimensions.
     */
    public final RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(Integer.MIN_VALUE, Integer.MIN_VALUE);

    public PlayerDialog() {
        position = 0;
        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Clearing keep-screen-on while paused lets the device sleep, and onResume sets the
            // flag again.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void showTrackById(Long id) {
        // The art comes from the id's "albumart" sub-path, for example ".../42/albumart" for id
        // 42, with artRequest shown as the thumbnail until it loads; artRequest must already be
        // built.
        Glide.with(requireActivity()).load(contentUri.toString() + "/" + id + "/albumart").thumbnail(artRequest).into(albumArt);

        // This same Uri, contentUri plus "/" plus the id, later becomes the controller's source.
        Uri uri = Uri.parse(contentUri.toString() + "/" + id);
        String name = "Unknown";
        Cursor cursor = requireActivity().getContentResolver().query(uri, null, null, null, null);

        // The loop keeps DISPLAY_NAME from the last row read, and a row whose column can't be read
        // leaves the previous name. On an empty result the read throws and is caught, so the title
        // stays "Unknown".
        cursor.moveToFirst();
        do {
            try {
                name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
            } catch (Exception e) {
                // keep the last known name
            }
        } while (cursor.moveToNext());
        cursor.close();

        titleView.setText(name);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSelected(true);
        titleView.setSingleLine(true);

        // Tint lists exist from API 21, so older devices keep the default seek bar colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            seekBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            seekBar.setThumbTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        }

        // Each track change hands the views to the singleton again before play(), since next and
        // previous reuse this method.
        MusicPlayerController controller = MusicPlayerController.getInstance();
        controller.setSource(requireContext(), uri);
        controller.setPlayButton(playButton);
        controller.setPauseButton(pauseButton);
        controller.setSeekBar(seekBar);
        controller.play();
    }

    public void showTrackByPath(String name, String path) {

        titleView.setText(name);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // Path mode has no album art lookup, so the card_bg drawable is shown in its place.
        Glide.with(requireActivity()).load(R.drawable.card_bg).thumbnail(artRequest).into(albumArt);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            seekBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            seekBar.setThumbTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        }

        MusicPlayerController controller = MusicPlayerController.getInstance();
        controller.setSource(requireContext(), Uri.parse(path));
        controller.setPlayButton(playButton);
        controller.setPauseButton(pauseButton);
        controller.setSeekBar(seekBar);
        controller.play();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field so that onPause and onResume can toggle keep-screen-on on the same
        // window.
        activity = requireActivity();
        try {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.activity_music_player);
        // Built once here and reused as the thumbnail for every track, so it must exist before the
        // first showTrackById or showTrackByPath call below.
        artRequest = Glide.with(requireActivity()).load(R.drawable.card_bg).apply(requestOptions);

        // Copying the current attributes and changing only width and height makes the dialog fill
        // the screen while keeping its other window settings.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(wmlp);

        // getInt returns 0 for a missing key, so without "id_or_path" the player runs in id mode;
        // position also defaults to 0.
        mode = requireArguments().getInt("id_or_path");
        position = requireArguments().getInt("position", 0);

        // The views are looked up before the first track is shown, because both show methods write
        // to them.
        albumArt = (ImageView) dialog.findViewById(R.id.album_art);
        titleView = (TextView) dialog.findViewById(R.id.track_name);
        playButton = (ImageView) dialog.findViewById(R.id.play_pause_button);
        pauseButton = (ImageView) dialog.findViewById(R.id.options_button);
        seekBar = (SeekBar) dialog.findViewById(R.id.seek_bar);
        dismissButton = (ImageView) dialog.findViewById(R.id.player_dismiss_button);
        nextButton = (ImageView) dialog.findViewById(R.id.next_trackXx1);
        previousButton = (ImageView) dialog.findViewById(R.id.previous_track);

        // mode 0 plays tracks by media id, any other mode by file path
        if (mode == 0) {
            idList = requireArguments().getIntegerArrayList("_ids");
            showTrackById((long) (int) idList.get(position));
        } else {
            pathList = requireArguments().getStringArrayList("arraylist");
            File file = new File(pathList.get(position));
            showTrackByPath(file.getName(), file.getAbsolutePath());
        }

        dismissButton.setOnClickListener(new DismissClickListener(this));
        previousButton.setOnClickListener(new PreviousClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the shared controller on every dismissal, whether it comes from the dismiss
        // button or elsewhere.
        MusicPlayerController.getInstance().release();
    }
}
