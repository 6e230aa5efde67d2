package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import app.dialogs.TwoOptionDialog;

/**
 * Confirm handler for deleting the file picked in VideoActionListener. If starting DeleteFilesTask
 * throws, the error is printed and the dialog stays open.
 */
public class DeleteDialogListener implements TwoOptionDialog.ConfirmListener {
    public final VideoActionListener owner;

    public DeleteDialogListener(final VideoActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFirstOption(final View view, final Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSecondOption(final View view, final Dialog dialog) {
        try {
            this.owner.owner.holder.activity.new DeleteFilesTask(this.owner.owner.file.getAbsolutePath()).execute();
            dialog.dismiss();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
