/*
 * Turns a long press into a click on the stored view, so the selection toggle lives only in that
 * view's click listener.
 */
package listeners;

import android.view.View;

import com.minetia.gallery.Vault.Vault_Gallery.VaultImageListActivity;

/**
 * A long press on a cell of the hide picker selects it as a tap does.
 */
public class ImageItemLongClickListener implements View.OnLongClickListener {
    public final VaultImageListActivity.ImageGridAdapter adapter;
    public final View view;

    public ImageItemLongClickListener(VaultImageListActivity.ImageGridAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        view.performClick();
        // Returning true consumes the long press, so no second click fires when the finger lifts.
        return true;
    }
}
