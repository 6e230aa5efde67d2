/*
 * Handles the vault options button in two modes. During selection, it copies the selected
 * mediaItems into the activity's pendingItems and opens the folder-pick dialog, whose choice
 * ConfirmMoveCallback turns into a MoveFilesTask. Otherwise it shows the vault popup menu, enables
 * entries according to whether a passcode is set, and routes clicks to VaultMenuItemClickListener.
 */
package vault;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import app.dialogs.ActionDialog;

import com.github.omadahealth.lollipin.lib.managers.LockManager;

import com.minetia.gallery.R;
import com.minetia.gallery.Vault.Vault_Activity;

import java.util.ArrayList;

public class VaultOptionsClickListener implements View.OnClickListener {
    public final Vault_Activity activity;
    /**
     * Read by VaultMenuItemClickListener to reach the app lock.
     */
    public final LockManager settings;

    public VaultOptionsClickListener(Vault_Activity activity, LockManager settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.galleryAdapter.selectionMode) {
            // A fresh list each time, so an earlier selection is never carried into this move.
            this.activity.pendingItems = new ArrayList<>();
            for (int i = 0; i < this.activity.mediaItems.size(); i++) {
                if (this.activity.mediaItems.get(i).selected) {
                    this.activity.pendingItems.add(this.activity.mediaItems.get(i));
                }
            }
            DialogFragment newFragment = new ActionDialog(new ConfirmMoveCallback(this));
            Bundle bundle = new Bundle();
            // The operationStatus argument is set to true on every selection-mode open of the
            // dialog.
            bundle.putBoolean("operationStatus", true);
            newFragment.setArguments(bundle);
            newFragment.show(this.activity.getFragmentManager(), "");
        } else {
            PopupMenu popupMenu = new PopupMenu(this.activity, v);
            popupMenu.inflate(R.menu.vault_popupmenu);
            // Items are addressed by index, so this depends on the entry order in vault_popupmenu;
            // items 3 and 4 are always shown.
            popupMenu.getMenu().getItem(3).setVisible(true);
            popupMenu.getMenu().getItem(4).setVisible(true);

            // With a passcode set, item 0 is disabled; without one, items 1 and 2 are.
            if (settings.getAppLock().isPasscodeSet()) {
                popupMenu.getMenu().getItem(0).setEnabled(false);
            } else {
                popupMenu.getMenu().getItem(1).setEnabled(false);
                popupMenu.getMenu().getItem(2).setEnabled(false);
            }
            popupMenu.setOnMenuItemClickListener(new VaultMenuItemClickListener(this));
            popupMenu.show();
        }
    }
}
