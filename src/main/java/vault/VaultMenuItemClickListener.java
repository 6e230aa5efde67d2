/*
 * Handles the vault popup menu built by VaultOptionsClickListener. Two entries open the image or
 * video lists for a result. Two open the PIN activity in create or change mode. One clears the PIN
 * state from pinPrefs and from the LockManager's app lock. Every item returns false, so the click
 * is reported as not consumed.
 */
package vault;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.minetia.gallery.R;
import com.minetia.gallery.Vault.Vault_CustomPinActivity;
import com.minetia.gallery.Vault.Vault_Gallery.VaultImageListActivity;
import com.minetia.gallery.Vault.Vault_Gallery.VaultVideosListActivity;

public class VaultMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final VaultOptionsClickListener owner;

    public VaultMenuItemClickListener(VaultOptionsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.opengallary:
                this.owner.activity.startActivityForResult(new Intent(this.owner.activity.getApplicationContext(), VaultImageListActivity.class), 111);
                break;
            case R.id.openvideogallary:
                this.owner.activity.startActivityForResult(new Intent(this.owner.activity.getApplicationContext(), VaultVideosListActivity.class), 111);
                break;
            case R.id.createpassword:
                // Create mode passes type 0 and waits for a result with request code 11, whereas
                // change mode below passes type 2 and is started without expecting a result.
                Intent intent = new Intent(this.owner.activity, Vault_CustomPinActivity.class);
                intent.putExtra("type", 0);
                this.owner.activity.startActivityForResult(intent, 11);
                Toast.makeText(this.owner.activity.getApplicationContext(), "Create Password", Toast.LENGTH_SHORT).show();
                break;
            case R.id.changepassword:
                Intent changeintent = new Intent(this.owner.activity, Vault_CustomPinActivity.class);
                changeintent.putExtra("type", 2);
                this.owner.activity.startActivity(changeintent);
                break;
            case R.id.disablepassword:
                SharedPreferences.Editor editor = this.owner.activity.pinPrefs.edit();
                // Removes the stored PIN keys and applies once; pinEnable false is then put on the
                // same editor and applied separately.
                editor.remove("PASSCODE").remove("LAST_ACTIVE_MILLIS").remove("ALGORITHM").remove("TIMEOUT_MILLIS_PREFERENCE_KEY").remove("LOGO_ID_PREFERENCE_KEY").remove("SHOW_FORGOT_PREFERENCE_KEY").remove("FINGERPRINT_AUTH_ENABLED_PREFERENCE_KEY").remove("ONLY_BACKGROUND_TIMEOUT_PREFERENCE_KEY").apply();
                editor.putBoolean("pinEnable", false);
                editor.apply();
                // Clears the passcode on the app lock as well, not only in prefs.
                this.owner.settings.getAppLock().setPasscode(null);
                Toast.makeText(this.owner.activity.getApplicationContext(), "Disable Password", Toast.LENGTH_SHORT).show();
                break;
        }
        return false;
    }
}
