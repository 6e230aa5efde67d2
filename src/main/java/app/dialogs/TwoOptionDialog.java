/*
 * Shows a custom dialog with two buttons and forwards each tap to the ConfirmListener given at
 * construction, along with the tapped view and the dialog. The fragment does not close itself on
 * either choice; the listener gets the Dialog so it can dismiss it. Without a listener, onCreate
 * closes the fragment before anything is shown.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.minetia.gallery.R;

@SuppressLint("ValidFragment")
public class TwoOptionDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set only by the one-argument constructor; because of onCreate's check, the buttons are wired
     * only when it is present.
     */
    public ConfirmListener listener;
    public Dialog dialog;
    public Button firstButton;
    public Button secondButton;

    public interface ConfirmListener {
        void onFirstOption(View v, Dialog d);

        void onSecondOption(View v, Dialog d);
    }

    // The system rebuilds a showing dialog through this constructor (after a rotation, say); it
    // then has no listener, so it closes instead of showing.
    public TwoOptionDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public TwoOptionDialog(ConfirmListener listener) {
        super();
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
    public void onClick(View v) {

        // Any other view id falls to default and is ignored.
        switch (v.getId()) {

            case R.id.firstButton:
                listener.onFirstOption(v, dialog);
                break;

            case R.id.secondButton:
                listener.onSecondOption(v, dialog);
                break;

            default:
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Context context = this.getActivity();

        // Kept in a field so that onClick can pass this same instance to the listener.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.fragment_two_option_dialog);

        //init views
        secondButton = (Button) dialog.findViewById(R.id.secondButton);
        firstButton = (Button) dialog.findViewById(R.id.firstButton);

        //add listeners to both buttons
        secondButton.setOnClickListener(this);
        firstButton.setOnClickListener(this);

        return dialog;
    }
}
