/*
 * Receives the folder picked in the move dialog that VaultOptionsClickListener opens for a
 * selection. It starts the activity's MoveFilesTask for that destination, then closes the dialog.
 */
package vault;

import android.app.Dialog;
import android.view.View;

import app.dialogs.ActionDialog;

public class ConfirmMoveCallback implements ActionDialog.ActionListener {
    public final VaultOptionsClickListener owner;

    public ConfirmMoveCallback(VaultOptionsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFolderSelected(View v, Dialog dialog, String destPath) {
        System.out.println("======= ^^^^^ " + destPath);
        // MoveFilesTask is an inner class of the activity, hence the outer-instance new syntax.
        this.owner.activity.new MoveFilesTask(destPath).execute();
        dialog.dismiss();
    }
}
