/*
 * Confirms deletion of every selected vault item. Paths are gathered from the selected mediaItems
 * and each existing file is deleted. A ResetVaultRunnable is then posted one second later to clear
 * the selection and reload the list.
 */
package vault;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import app.dialogs.TwoOptionDialog;

import com.minetia.gallery.Vault.Vault_Activity;

import java.io.File;
import java.util.ArrayList;

public class DeleteSelectedCallback implements TwoOptionDialog.ConfirmListener {
    public final Vault_Activity activity;

    public DeleteSelectedCallback(Vault_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstOption(View v, Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSecondOption(View v, Dialog dialog) {
        // User confirmed, perform delete operation
        ArrayList<String> items = new ArrayList<>();
        // Paths are collected first, so the deletions below work from a fixed list rather than
        // from mediaItems.
        for (int i = 0; i < this.activity.mediaItems.size(); i++) {
            if (this.activity.mediaItems.get(i).selected) {
                items.add(this.activity.mediaItems.get(i).path);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            File file = new File(items.get(i));
            if (file.exists()) {
                file.delete();
            }
        }
        // The reset waits 1000 ms on the current thread's looper, while the dialog is dismissed
        // right away.
        new Handler().postDelayed(new ResetVaultRunnable(this), 1000);
        dialog.dismiss();
    }
}
