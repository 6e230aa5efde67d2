/*
 * Folder-picker callback from ImageListMenuListener that starts PasteImagesTask on the chosen path
 * as a move.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import app.dialogs.ActionDialog;

/**
 * Transfers the current items into the chosen folder with copyMode off.
 */
public class ImageListMoveListener implements ActionDialog.ActionListener {
    public final ImageListMenuListener owner;

    public ImageListMoveListener(ImageListMenuListener o) {
        owner = o;
    }

    @Override
    public void onFolderSelected(View v, Dialog dialog, String str) {
        // Both flags are set before the task starts, so the task sees them.
        owner.activity.copyMode = false;
        owner.activity.hasChanges = true;
        // The task is an inner class of the owner's activity, and the dialog closes after the task
        // has been started.
        owner.activity.new PasteImagesTask(str).execute();
        dialog.dismiss();
    }
}
