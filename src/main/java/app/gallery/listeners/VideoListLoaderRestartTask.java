/*
 * Reaches the activity through refreshTask.owner, so that owner must still hold it when this runs;
 * the activity is also passed as the callbacks of the restarted loader.
 */
package app.gallery.listeners;

public class VideoListLoaderRestartTask implements Runnable {

    public final ScanRefreshTask refreshTask;

    public VideoListLoaderRestartTask(ScanRefreshTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public void run() {
        // Restarts loader 213 on the outer owner, then refreshes the folders adapter.
        refreshTask.owner.activity.getLoaderManager().restartLoader(213, null, refreshTask.owner.activity);
        refreshTask.owner.activity.adapter.notifyDataSetChanged();
    }
}
