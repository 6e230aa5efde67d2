/*
 * Turns a long press into a click on the stored view, so the selection toggle lives only in that
 * view's click listener.
 */
package listeners;

import android.view.View;

import com.minetia.gallery.Vault.Vault_Gallery.VaultVideosListActivity;

/**
 * A long press on a cell of the hide picker selects it as a tap does.
 */
public class VideoItemLongClickListener implements View.OnLongClickListener {
    public final VaultVideosListActivity.VideoGridAdapter adapter;
    public final View view;

    public VideoItemLongClickListener(VaultVideosListActivity.VideoGridAdapter adapter, View view) {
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
