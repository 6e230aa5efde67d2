/*
 * Moves the viewer's current file into the folder picked in the move dialog. It proceeds only when
 * the file and folder exist and the file lies under the vault directory. It then asks the activity
 * for a non-clashing target, renames the file there, requests a media scan and removes its page.
 * The dialog is dismissed in every case.
 */
package vault;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.view.View;

import app.dialogs.ActionDialog;

import com.minetia.gallery.Vault.VaultViewrActivity;

import java.io.File;

public class MoveFileCallback implements ActionDialog.ActionListener {
    public final VaultViewrActivity activity;

    public MoveFileCallback(VaultViewrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderSelected(View v, Dialog dialog, String destPath) {
        System.out.println("======= ^^^^^ " + destPath);
        try {
            File dir = new File(destPath);
            File file = new File(activity.viewerItems.get(this.activity.pager.getCurrentItem()).path);
            int position = this.activity.pager.getCurrentItem();
            // A prefix check on absolute paths limits moves to files inside vaultDir.
            if (file.exists() && dir.exists() && file.getAbsolutePath().startsWith(this.activity.vaultDir.getAbsolutePath())) {
                this.activity.contentChanged = true;
                try {
                    // Example: moving a.jpg from the vault into /y gives the target /y/a.jpg
                    // before uniqueFile is applied.
                    File target = new File(dir + "/" + file.getName());
                    // Both counters are cleared before each uniqueFile call.
                    this.activity.renameCount = 0;
                    this.activity.dupCount = 0;
                    File newFile = this.activity.uniqueFile(target);
                    // The page is removed only after a successful rename; a failed scan is printed
                    // but does not stop the removal.
                    if (file.renameTo(newFile)) {
                        try {
                            MediaScannerConnection.scanFile(this.activity.getApplicationContext(), new String[]{newFile.getAbsolutePath()}, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        this.activity.pagerAdapter.removeAt(position);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
