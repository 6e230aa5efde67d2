/*
 * Resets the owner activity's selection by clearing the selected items, turning the adapter flag
 * off and leaving select mode. It then starts a new LoadFilesTask and restores the select-all
 * icon.
 */
package vault;

import com.minetia.gallery.R;
import com.minetia.gallery.Vault.Vault_Activity;

/**
 * Runs after a restore: leaves selection mode and reloads the vault grid.
 */
public class ReloadFilesRunnable implements Runnable {
    public final Vault_Activity.MoveFilesTask owner;

    public ReloadFilesRunnable(Vault_Activity.MoveFilesTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.galleryAdapter.clearSelection();
        owner.activity.galleryAdapter.selectionMode = false;
        owner.activity.setSelectMode(false);
        // The reload starts only after the selection is cleared, so the refreshed grid starts with
        // nothing selected.
        owner.activity.loadTask = owner.activity.new LoadFilesTask();
        owner.activity.loadTask.execute();
        owner.activity.selectModeIcon.setImageResource(R.drawable.ic_action_select_all);
    }
}
