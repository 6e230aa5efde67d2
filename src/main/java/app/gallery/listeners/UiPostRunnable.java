/*
 * Forms the middle link of the chain started by DelayedUiTask, putting LoaderResetTask on the
 * activity's UI thread.
 */
package app.gallery.listeners;

public class UiPostRunnable implements Runnable {
    public final DelayedUiTask owner;

    public UiPostRunnable(DelayedUiTask delayedUiTask) {
        owner = delayedUiTask;
    }

    @Override
    public void run() {
        owner.owner.activity.runOnUiThread(new LoaderResetTask(this));
    }
}
