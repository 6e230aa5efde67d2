/*
 * Keeps the move task so run can reach the task's activity; run sets the activity's result flag
 * and restarts loader 998 with that activity as its callbacks.
 */
package listeners;

import com.minetia.gallery.Vault.Vault_Gallery.VaultVideosListActivity;

/**
 * Runs one second after a hide: records that the vault changed, so back returns RESULT_OK and the
 * vault reloads, and reloads the picker, whose moved files are gone from their folders.
 */
public class VideoDelayedTask implements Runnable {
    public final VaultVideosListActivity.VideoMoveTask task;

    public VideoDelayedTask(VaultVideosListActivity.VideoMoveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.resultOk = true;
        // restartLoader discards the current loader with id 998 and starts it again, so the
        // activity's callbacks receive fresh data.
        task.activity.getLoaderManager().restartLoader(998, null, task.activity);
    }
}
