/*
 * Restarts loader 212 on the videos activity, with that activity as the callbacks, creating again
 * the loader the scan listener destroyed.
 */
package app.gallery.listeners;

public class VideosLoaderRestartRunnable implements Runnable {
    public final VideosMediaScanRunnable owner;

    public VideosLoaderRestartRunnable(VideosMediaScanRunnable o) {
        owner = o;
    }

    @Override
    public void run() {
        owner.owner.activity.getLoaderManager().restartLoader(212, null, owner.owner.activity);
    }
}
