/*
 * Runnable that calls setupAdBanner on the activity held by its AudioListStartRunnable owner, on
 * whatever thread runs it.
 */
package app.gallery.listeners;

public class RefreshRunnable implements Runnable {
    public final AudioListStartRunnable owner;

    public RefreshRunnable(AudioListStartRunnable audioListStartRunnable) {
        this.owner = audioListStartRunnable;
    }

    @Override
    public void run() {
        this.owner.activity.setupAdBanner();
    }
}
