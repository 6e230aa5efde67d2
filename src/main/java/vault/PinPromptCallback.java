/*
 * Compares the trimmed answer from the forgot-PIN dialog with the stored string under "password".
 * On a match it clears the lock's passcode, dismisses, starts a new PIN activity of the enable
 * type and finishes the current one; on a mismatch it only shows a toast, so the user can try
 * again.
 */
package vault;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.github.omadahealth.lollipin.lib.managers.AppLock;
import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.minetia.gallery.Vault.Vault_CustomPinActivity;

import security.PinDialogFragment;

/**
 * Checks the "forgot PIN" answer against the stored recovery answer (pref "password"). A match
 * clears the old PIN and opens the PIN screen to create a new one; a wrong answer keeps the
 * dialog open.
 */
public class PinPromptCallback implements PinDialogFragment.AnswerListener {
    public final Vault_CustomPinActivity activity;

    public PinPromptCallback(Vault_CustomPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnswer(View v, Dialog dialog, String answer) {
        // equalsIgnoreCase makes the match case-insensitive, so "Rex" and "rex" both pass; an
        // empty answer always fails.
        if (!answer.isEmpty() && answer.equalsIgnoreCase(this.activity.prefs.getString("password", ""))) {
            // The old passcode is cleared before the enable-type PIN activity is started.
            LockManager.getInstance().getAppLock().setPasscode(null);
            dialog.dismiss();
            Intent intent = new Intent(this.activity, Vault_CustomPinActivity.class);
            intent.putExtra(AppLock.EXTRA_TYPE, AppLock.ENABLE_PINLOCK);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, "Wrong answer", Toast.LENGTH_SHORT).show();
        }
    }
}
