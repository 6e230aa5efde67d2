/*
 * Handles the viewer's popup menu for the file on the current pager page. Share hands the path and
 * a FileProvider content URI to the activity's shareFile, and info opens a FileInfoDialog for that
 * path. Other items do nothing, and every click returns false.
 */
package vault;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import app.dialogs.FileInfoDialog;

import com.minetia.gallery.R;
import com.minetia.gallery.Vault.VaultViewrActivity;

import java.io.File;

public class ViewerMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final VaultViewrActivity activity;

    public ViewerMenuItemClickListener(VaultViewrActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                // The URI comes from the app's FileProvider authority for the same path passed as
                // the first argument.
                this.activity.shareFile(this.activity.viewerItems.get(this.activity.pager.getCurrentItem()).path, FileProvider.getUriForFile(this.activity, "com.minetia.gallery.provider", new File(this.activity.viewerItems.get(this.activity.pager.getCurrentItem()).path)));
                break;
            case R.id.info:
                // The dialog is shown through the activity's platform fragment manager with an
                // empty tag.
                new FileInfoDialog(this.activity.viewerItems.get(this.activity.pager.getCurrentItem()).path).show(this.activity.getFragmentManager(), "");
                break;
        }
        return false;
    }
}
