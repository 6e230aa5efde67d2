/*
 * Refreshes the section adapter of the activity reached through DelayedAdapterRefresh and its
 * DateScanCallback, once DelayedAdapterRefresh's one-second delay has passed.
 */
package app.gallery.listeners;

public class AdapterRefreshTask implements Runnable {
    public final DelayedAdapterRefresh owner;

    public AdapterRefreshTask(DelayedAdapterRefresh delayedAdapterRefresh) {
        owner = delayedAdapterRefresh;
    }

    @Override
    public void run() {
        owner.owner.activity.sectionAdapter.notifyDataSetChanged();
    }
}
