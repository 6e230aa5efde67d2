package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.minetia.gallery.R;

import java.util.Objects;

/**
 * Update prompt showing the "message" argument, with three options (play = don't show again,
 * delete = update, share = later). Every action goes to the OptionsActionListener given at
 * construction.
 */
@SuppressLint("ValidFragment")
public class PlaylistOptionsDialog extends DialogFragment {

    public OptionsActionListener listener;
    public Dialog dialog;

    public interface OptionsActionListener {
        void onShare(Dialog d);

        void onPlay(Dialog d);

        void onDelete(Dialog d);
    }

    // The system rebuilds a showing dialog through this constructor (after a rotation, say); it
    // then has no listener, so it closes instead of showing.
    public PlaylistOptionsDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public PlaylistOptionsDialog(OptionsActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // requireNonNull throws NullPointerException at this point if the dialog has no
            // window, before any window call below is made.
            Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        } else {
            Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.playlist_options_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView view1 = (TextView) dialog.findViewById(R.id.play_tv);
        final TextView view2 = (TextView) dialog.findViewById(R.id.share_tv);
        final TextView view3 = (TextView) dialog.findViewById(R.id.delete_tv);
        final TextView view4 = (TextView) dialog.findViewById(R.id.name_tv);
        // Every caller uses this dialog as the update prompt and passes its text as "message",
        // which becomes the header text.
        view4.setText(getArguments().getString("message"));
        // Nothing in this class dismisses the dialog. Each listener receives it and has to close
        // it itself.
        view2.setOnClickListener(new ShareOptionListener(this));
        view1.setOnClickListener(new PlayOptionListener(this));
        view3.setOnClickListener(new DeleteOptionListener(this));

        return dialog;
    }
}
