/*
 * Shows a full-width popup with three tappable text options, each wired to its own listener class
 * that reads this fragment's listener and dialog fields. The listener comes only from the
 * constructor, and onCreate closes a fragment that has none.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.minetia.gallery.R;

@SuppressLint("ValidFragment")
public class PopupOptionsDialog extends DialogFragment {

    public OptionsListener listener;
    public Dialog dialog;

    /**
     * Declares no methods, so the option listeners cast the stored instance to OptionsCallback in
     * order to call it.
     */
    public interface OptionsListener{

    }

    // The system rebuilds a showing dialog through this constructor (after a rotation, say); it
    // then has no listener, so it closes instead of showing.
    public PopupOptionsDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public PopupOptionsDialog(OptionsListener listener){
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no listener, the fragment neither builds a dialog nor stays, so no option handler
        // runs against a null listener.
        if (listener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before setContentView adds content, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_options_dialog);
        // Called after setContentView, this gives the window the full screen width and only the
        // height the layout needs.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView firstOption = (TextView) dialog.findViewById(R.id.first_option_tv);
        final TextView secondOption = (TextView) dialog.findViewById(R.id.view_details);
        final TextView thirdOption = (TextView) dialog.findViewById(R.id.singleScreenAtATime_id);

        firstOption.setOnClickListener(new PopupOptionOneListener(this));
        secondOption.setOnClickListener(new PopupOptionTwoListener(this));
        thirdOption.setOnClickListener(new PopupOptionThreeListener(this));

        return dialog;
    }
}
