/*
 * Runnable that switches the vault toolbar between its selection and normal layouts. With visible
 * true, it shows the back, share, delete and add buttons with the reverse-arrow image on add. With
 * false, it hides share and delete, restores the add image and resets the title to Vault.
 */
package vault;

import android.view.View;

import com.minetia.gallery.R;
import com.minetia.gallery.Vault.Vault_Activity;

public class UpdateToolbarRunnable implements Runnable {
    public final Vault_Activity activity;
    public final boolean visible;

    public UpdateToolbarRunnable(Vault_Activity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            // infoIcon is hidden and backButton shown in both branches.
            this.activity.infoIcon.setVisibility(View.GONE);
            this.activity.backButton.setVisibility(View.VISIBLE);
            this.activity.addButton.setImageResource(R.drawable.ic_arrow_reverse);
            this.activity.shareButton.setVisibility(View.VISIBLE);
            this.activity.deleteButton.setVisibility(View.VISIBLE);
            this.activity.addButton.setVisibility(View.VISIBLE);
        } else {
            // addButton visibility is not changed here, so it keeps whatever state it already had.
            this.activity.shareButton.setVisibility(View.GONE);
            this.activity.deleteButton.setVisibility(View.GONE);
            this.activity.backButton.setVisibility(View.VISIBLE);
            this.activity.addButton.setImageResource(R.drawable.ic_add_vault);
            this.activity.infoIcon.setVisibility(View.GONE);
            this.activity.titleText.setText("Vault");
        }
    }
}
