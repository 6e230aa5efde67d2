/*
 * Drives the viewer's slideshow by advancing the pager one page and rescheduling itself every 2000
 * ms on the activity's handler. On the last page it stops: slideshowRunning is cleared,
 * setControlsVisible(false) is called and pending callbacks for the activity's slideshowRunnable
 * are removed.
 */
package vault;

import com.minetia.gallery.Vault.VaultViewrActivity;

public class SlideshowRunnable implements Runnable {
    public final VaultViewrActivity activity;

    public SlideshowRunnable(VaultViewrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Advance until the last page, then stop the slideshow
        if (this.activity.pager.getCurrentItem() < this.activity.viewerItems.size() - 1) {
            this.activity.pager.setCurrentItem(this.activity.pager.getCurrentItem() + 1, true);
            this.activity.handler.postDelayed(this, 2000);
        } else {
            this.activity.slideshowRunning = false;
            this.activity.setControlsVisible(false);
            this.activity.handler.removeCallbacks(this.activity.slideshowRunnable);
        }
    }
}
