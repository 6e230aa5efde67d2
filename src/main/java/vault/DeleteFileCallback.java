/*
 * Confirms deletion of the file on the viewer's current page. The first option just closes the
 * dialog. The second deletes the file from disk and, only on success, drops its page, deletes the
 * matching content entry and sets the activity's contentChanged flag.
 */
package vault;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.dialogs.TwoOptionDialog;

import com.minetia.gallery.Vault.VaultViewrActivity;

import java.io.File;


public class DeleteFileCallback implements TwoOptionDialog.ConfirmListener {
    public final VaultViewrActivity activity;

    public DeleteFileCallback(VaultViewrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstOption(View v, Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSecondOption(View v, Dialog dialog) {
        // The position is captured before any adapter change, because removeAt and the later log
        // both rely on it.
        int pos = this.activity.pager.getCurrentItem();
        File file = new File(this.activity.viewerItems.get(pos).path);
        // The content URI is built from the same path through the app's FileProvider authority.
        Uri uri = FileProvider.getUriForFile(this.activity, "com.minetia.gallery.provider", new File(this.activity.viewerItems.get(pos).path));
        // On failure nothing else changes: the page stays and only a log line is printed.
        if (file.delete()) {
            this.activity.pagerAdapter.removeAt(pos);
            this.activity.getContentResolver().delete(uri, null, null);
            this.activity.contentChanged = true;
            System.out.println(new StringBuilder("file Deleted :").append(file.getPath()).toString());
        } else {
            System.out.println(new StringBuilder("file not Deleted :").append(this.activity.viewerItems.get(pos).path).toString());
        }
        // Reached on both branches, so the dialog always closes.
        dialog.dismiss();
    }
}
