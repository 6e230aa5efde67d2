package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import app.dialogs.TwoOptionDialog;

/**
 * Confirm handler for deleting the file picked in VideoActionListener. If starting DeleteTask
 * throws, the error is printed and the dialog stays open.
 */
public class DeleteDialogListener implements TwoOptionDialog.ConfirmListener {
    public final VideoActionListener owner;

    public DeleteDialogListener(final VideoActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(final View view, final Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(final View view, final Dialog dialog) {
        try {
            this.owner.owner.holder.activity.new DeleteTask(this.owner.owner.file.getAbsolutePath()).execute();
            dialog.dismiss();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
