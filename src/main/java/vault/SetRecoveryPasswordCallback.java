/*
 * Saves the recovery password and security question index from the password dialog into
 * recoveryPrefs and marks recovery as set. It writes the same keys as SetPasswordCallback except
 * OnBackPress, which it leaves untouched.
 */
package vault;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.minetia.gallery.Vault.Vault_Activity;

import recovery.PasswordDialog;

public class SetRecoveryPasswordCallback implements PasswordDialog.PasswordListener {
    public final Vault_Activity activity;

    public SetRecoveryPasswordCallback(Vault_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void passwordListener(View v, Dialog dialog, String password, int securityQuestion) {
        SharedPreferences.Editor editor = this.activity.recoveryPrefs.edit();
        editor.putBoolean("recovery_set", true);
        editor.putString("password", password);
        editor.putInt("SecurityIndex", securityQuestion);
        editor.apply();
        // Dismiss errors are swallowed, since the prefs are already applied.
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }
}
