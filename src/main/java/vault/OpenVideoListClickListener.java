/*
 * Opens the vault video list activity for a result with request code 111 when its view is clicked.
 * It holds only the launching Vault_Activity.
 */
package vault;

import android.content.Intent;
import android.view.View;

import com.minetia.gallery.Vault.Vault_Activity;
import com.minetia.gallery.Vault.Vault_Gallery.VaultVideosListActivity;

public class OpenVideoListClickListener implements View.OnClickListener {
    public final Vault_Activity activity;

    public OpenVideoListClickListener(Vault_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivityForResult(new Intent(this.activity.getApplicationContext(), VaultVideosListActivity.class), 111);
    }
}
