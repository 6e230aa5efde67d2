/*
 * Ends the chain by posting DateLoaderReset to the activity's UI thread, reached through four
 * owner links back to DateScanCallback.
 */
package app.gallery.listeners;

public class LoaderRestartPoster implements Runnable {
    public final LoaderResetTask owner;

    public LoaderRestartPoster(LoaderResetTask loaderResetTask) {
        owner = loaderResetTask;
    }

    @Override
    public void run() {
        owner.owner.owner.owner.activity.runOnUiThread(new DateLoaderReset(this));
    }
}
