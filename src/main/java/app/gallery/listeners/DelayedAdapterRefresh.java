/*
 * Waits one second, then runs AdapterRefreshTask through a Handler made on the thread that calls
 * run, which must have a Looper.
 */
package app.gallery.listeners;

import android.os.Handler;

public class DelayedAdapterRefresh implements Runnable {
    public final DateScanCallback owner;

    public DelayedAdapterRefresh(DateScanCallback dateScanCallback) {
        owner = dateScanCallback;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new AdapterRefreshTask(this), 1000);
    }
}
