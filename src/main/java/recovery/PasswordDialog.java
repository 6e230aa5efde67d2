/*
 * Builds a title-less dialog with a transparent background from a layout holding a question
 * spinner, an answer field and a save button. Tapping save trims the answer and, if it is not
 * empty, passes it with the spinner's selected position to the listener; an empty answer shows a
 * toast and keeps the dialog open. Nothing here dismisses the dialog, so closing it is left to the
 * listener.
 */
package recovery;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.minetia.gallery.R;

/**
 * Asks for the vault's recovery answer: the user picks a security question and types its answer.
 * The listener stores both and dismisses. It cannot be cancelled, so the vault always has a
 * recovery answer once its PIN is set.
 */
@SuppressLint("ValidFragment")
public class PasswordDialog extends DialogFragment implements View.OnClickListener {

    public PasswordListener listener;
    public Dialog dialog;
    public Spinner questionSpinner;
    public EditText answerText;

    public interface PasswordListener {
        /**
         * securityQuestion is the zero-based spinner position, not the question text, and password
         * carries the trimmed answer.
         */
        void passwordListener(View v, Dialog d, String password, int securityQuestion);
    }

    @SuppressLint("ValidFragment")
    public PasswordDialog(PasswordListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Trimming means an answer made only of spaces counts as empty.
        String answer = answerText.getText().toString().trim();
        if (answer.isEmpty()) {
            Toast.makeText(getActivity(), "Please enter an answer", Toast.LENGTH_SHORT).show();
            return;
        }
        listener.passwordListener(v, dialog, answer, questionSpinner.getSelectedItemPosition());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = this.getActivity();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_recovery_password);
        questionSpinner = dialog.findViewById(R.id.recovery_question);
        answerText = dialog.findViewById(R.id.recovery_answer);
        dialog.findViewById(R.id.recovery_save).setOnClickListener(this);
        // Not cancelable, so back presses and outside taps do nothing and save is the only way to
        // leave.
        setCancelable(false);
        return dialog;
    }
}
