/*
 * Runs after a bulk delete to return the vault screen to normal. It clears the adapter's
 * selection, turns selection mode off, starts a fresh LoadFilesTask and restores the select-all
 * icon.
 */
package vault;

import com.minetia.gallery.R;

public class ResetVaultRunnable implements Runnable {
    public final DeleteSelectedCallback owner;

    public ResetVaultRunnable(DeleteSelectedCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.galleryAdapter.clearSelection();
        owner.activity.galleryAdapter.selectionMode = false;
        owner.activity.setSelectMode(false);
        // A new task instance is created each time and stored in loadTask before execute.
        owner.activity.loadTask = owner.activity.new LoadFilesTask();
        owner.activity.loadTask.execute();
        owner.activity.selectModeIcon.setImageResource(R.drawable.ic_action_select_all);
    }
}
