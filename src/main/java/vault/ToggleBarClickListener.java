/*
 * Toggles the viewer's controls on a click by passing whether the toolbar is currently visible to
 * setControlsVisible. Clicks are ignored while slideshowRunning is set.
 */
package vault;

import android.view.View;

import com.minetia.gallery.Vault.VaultViewrActivity;

public class ToggleBarClickListener implements View.OnClickListener {
    public final VaultViewrActivity.ViewerPagerAdapter owner;

    public ToggleBarClickListener(VaultViewrActivity.ViewerPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!this.owner.activity.slideshowRunning) {
            this.owner.activity.setControlsVisible(this.owner.activity.toolbar.getVisibility() == View.VISIBLE);
        }
    }
}
