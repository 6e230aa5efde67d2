/*
 * Restarts the photos activity's loader with id 111, reached through PhotosScanDelay's scanner, so
 * that its data loads again.
 */
package app.gallery.listeners;

public class LoaderRestartTask implements Runnable{

    public LoaderRestartTask(PhotosScanDelay photosScanDelay) {
        owner = photosScanDelay;
    }

    public final PhotosScanDelay owner;

    @Override
    public void run() {
        owner.scanner.activity.getLoaderManager().restartLoader(111, null, owner.scanner.activity);
    }
}
