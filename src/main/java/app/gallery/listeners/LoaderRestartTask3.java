package app.gallery.listeners;

public class LoaderRestartTask3 implements Runnable {

    public final ScanRefreshTask refreshTask;

    public LoaderRestartTask3(ScanRefreshTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public void run() {
        // Restarts loader 213 on the outer owner, then refreshes the folders adapter.
        refreshTask.owner.activity.getLoaderManager().restartLoader(213, null, refreshTask.owner.activity);
        refreshTask.owner.activity.adapter.notifyDataSetChanged();
    }
}
