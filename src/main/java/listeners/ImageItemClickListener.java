/*
 * Toggles the selected flag of one entry in the activity's items and shows or hides the cell's
 * check icon to match. One listener is built per bound cell, carrying that cell's position and
 * icon.
 */
package listeners;

import android.view.View;
import android.widget.ImageView;

import com.minetia.gallery.Vault.Vault_Gallery.VaultImageListActivity;

/**
 * A tap on a cell of the hide picker selects or unselects that image.
 */
public class ImageItemClickListener implements View.OnClickListener {
    public final VaultImageListActivity.ImageGridAdapter adapter;
    /**
     * Position captured when the cell was bound; it indexes adapter.activity.items, so a reused
     * cell needs a new listener.
     */
    public final int position;
    public final ImageView checkIcon;

    public ImageItemClickListener(VaultImageListActivity.ImageGridAdapter adapter, int position, ImageView checkIcon) {
        this.adapter = adapter;
        this.position = position;
        this.checkIcon = checkIcon;
    }

    @Override
    public void onClick(View v) {
        // Flag and icon change together, so the icon always mirrors the entry's state.
        if (adapter.activity.items.get(position).selected) {
            adapter.activity.items.get(position).selected = false;
            checkIcon.setVisibility(View.GONE);
        } else {
            adapter.activity.items.get(position).selected = true;
            checkIcon.setVisibility(View.VISIBLE);
        }
    }
}
