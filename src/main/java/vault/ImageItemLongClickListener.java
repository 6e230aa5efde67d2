/*
 * Turns on selection mode in both the adapter flag and the activity before replaying a click on
 * the stored item view, so that click is handled as a selection, and consumes the long press.
 */
package vault;

import android.view.View;

import com.minetia.gallery.Vault.Vault_Activity;

/**
 * A long press starts selection mode and selects the pressed item through its click listener.
 */
public class ImageItemLongClickListener implements View.OnLongClickListener {
    public final Vault_Activity.GalleryAdapter adapter;
    public final View view;

    public ImageItemLongClickListener(Vault_Activity.GalleryAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        this.adapter.selectionMode = true;
        this.adapter.activity.setSelectMode(true);
        this.view.performClick();
        return true;
    }
}
