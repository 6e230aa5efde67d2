/*
 * Routes a choice from a video folder's option sheet to a delete confirmation or a rename dialog.
 * Both actions run only when the folder lies under the activity's storageRoot. Each dialog gets a
 * listener that holds this object, and through it reaches owner.file and owner.holder.activity.
 */
package app.gallery.listeners;

import android.os.Bundle;
import android.widget.Toast;

import app.dialogs.BottomListDialog;
import app.dialogs.RenameFolderDialog;
import app.dialogs.TwoOptionDialog;

/**
 * Handles the sheet opened by VideoFolderOptionsClickListener. Index 0 is Delete and 1 is Rename, matching
 * that array's order; other indices do nothing.
 */
public class VideoActionListener implements BottomListDialog.ItemSelectedListener {
    /**
     * Supplies the folder (file) and the activity (holder.activity) that both branches read.
     */
    public final VideoFolderOptionsClickListener owner;

    public VideoActionListener(final VideoFolderOptionsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(final int index) {
        if (index == 0) {
            // This is a plain string-prefix test on absolute paths. A folder outside storageRoot
            // gets only a toast and no confirmation.
            if (this.owner.file.getAbsolutePath().startsWith(this.owner.holder.activity.storageRoot.getAbsolutePath())) {
                TwoOptionDialog dialog = new TwoOptionDialog(new DeleteDialogListener(this));
                dialog.show(this.owner.holder.activity.getFragmentManager(), "");
            } else {
                Toast.makeText(this.owner.holder.activity, "can`t modify this file!", Toast.LENGTH_SHORT).show();
            }
        } else if (index == 1) {
            try {
                if (this.owner.file.getAbsolutePath().startsWith(owner.holder.activity.storageRoot.getAbsolutePath())) {
                    RenameFolderDialog dialog = new RenameFolderDialog(new VideoFolderRenameListener(this));
                    try {
                        Bundle bundle = new Bundle();
                        // The current name is stored under "filename" so the rename dialog
                        // receives it with its arguments.
                        bundle.putString("filename", this.owner.file.getName());
                        dialog.setArguments(bundle);
                        dialog.show(this.owner.holder.activity.getFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this.owner.holder.activity.getApplicationContext(), "can`t modify this file!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
