/*
 * Runs on the UI thread by way of UiPostRunnable: it destroys loaders 1000 and 1100 of the
 * DateScanCallback's activity, then starts LoaderRestartPoster after one second.
 */
package app.gallery.listeners;

import android.os.Handler;

public class LoaderResetTask implements Runnable {
    public final UiPostRunnable owner;

    public LoaderResetTask(UiPostRunnable uiPostRunnable) {
        owner = uiPostRunnable;
    }

    @Override
    public void run() {
        owner.owner.owner.activity.getLoaderManager().destroyLoader(1000);
        owner.owner.owner.activity.getLoaderManager().destroyLoader(1100);
        new Handler().postDelayed(new LoaderRestartPoster(this), 1000);
    }
}
