/*
 * Builds a title-less dialog showing one entry of the security_questions array, picked by a stored
 * int index that defaults to 0, above an answer field. OK passes the trimmed answer and the dialog
 * to the listener without dismissing; any other click target, here only cancel, dismisses. Whether
 * the answer is right is left entirely to the listener.
 */
package security;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.minetia.gallery.R;

/**
 * The "forgot PIN" dialog: shows the security question chosen with the recovery answer (pref
 * "SecurityIndex") and hands the typed answer to the listener, which checks it and dismisses.
 */
@SuppressLint("ValidFragment")
public class PinDialogFragment extends DialogFragment implements View.OnClickListener {

    public AnswerListener listener;
    public Dialog dialog;
    public EditText answerText;

    public interface AnswerListener {
        void onAnswer(View v, Dialog d, String answer);
    }

    @SuppressLint("ValidFragment")
    public PinDialogFragment(AnswerListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any click that is not OK is treated as cancel, so another button wired to this listener
        // would also dismiss.
        if (v.getId() == R.id.forgot_ok) {
            listener.onAnswer(v, dialog, answerText.getText().toString().trim());
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = this.getActivity();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_forgot_pin);
        String[] questions = context.getResources().getStringArray(R.array.security_questions);
        // The stored index must lie inside the questions array; an index past its end makes
        // questions[index] throw ArrayIndexOutOfBoundsException while the dialog is being built.
        int index = PreferenceManager.getDefaultSharedPreferences(context).getInt("SecurityIndex", 0);
        ((TextView) dialog.findViewById(R.id.forgot_question)).setText(questions[index]);
        answerText = dialog.findViewById(R.id.forgot_answer);
        dialog.findViewById(R.id.forgot_ok).setOnClickListener(this);
        dialog.findViewById(R.id.forgot_cancel).setOnClickListener(this);
        return dialog;
    }
}
