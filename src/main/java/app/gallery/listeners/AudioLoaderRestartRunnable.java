/*
 * Restarts the activity's loader with id 212, passing that activity as the loader callbacks, so
 * its data is queried again.
 */
package app.gallery.listeners;

public class AudioLoaderRestartRunnable implements Runnable {
    public final AudioMediaScanRunnable owner;

    public AudioLoaderRestartRunnable(AudioMediaScanRunnable o) {
        owner = o;
    }

    @Override
    public void run() {
        owner.owner.activity.getLoaderManager().restartLoader(212, null, owner.owner.activity);
    }
}
