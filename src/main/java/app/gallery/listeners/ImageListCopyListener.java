/*
 * Folder-picker callback from ImageListMenuListener that starts PasteImagesTask on the chosen path
 * in copy mode.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import app.dialogs.ActionDialog;

/**
 * Transfers the current items into the chosen folder with copyMode on.
 */
public class ImageListCopyListener implements ActionDialog.ActionListener {
    /**
     * The menu listener whose activity holds the flags and creates the task.
     */
    public final ImageListMenuListener owner;

    public ImageListCopyListener(ImageListMenuListener o) {
        owner = o;
    }

    @Override
    public void onFolderSelected(View v, Dialog dialog, String str) {
        System.out.println("======= ^^^^^ " + str);
        // Both flags are set before the task starts, so the task sees them.
        owner.activity.hasChanges = true;
        owner.activity.copyMode = true;
        // Inner-class task bound to the owner's activity.
        owner.activity.new PasteImagesTask(str).execute();
        // The dialog closes once the task has been started.
        dialog.dismiss();
    }
}
