/*
 * Starts the reload chain for DateScanCallback's activity: after one second UiPostRunnable runs,
 * which leads on to LoaderResetTask and LoaderRestartPoster.
 */
package app.gallery.listeners;

import android.os.Handler;

public class DelayedUiTask implements Runnable {
    public final DateScanCallback owner;

    public DelayedUiTask(DateScanCallback dateScanCallback) {
        owner = dateScanCallback;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new UiPostRunnable(this), 1000);
    }
}
