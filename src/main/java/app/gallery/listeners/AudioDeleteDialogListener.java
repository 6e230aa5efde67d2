/*
 * Reaches both the file and the AudioActivity through owner.owner, that is, the listener that
 * opened the dialog and its holder.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import app.dialogs.TwoOptionDialog;

/**
 * Confirm handler for deleting the file picked in AudioActionListener. If starting DirectoryCleanupTask
 * throws, the error is printed and the dialog stays open.
 */
public class AudioDeleteDialogListener implements TwoOptionDialog.ConfirmListener {
    public final AudioActionListener owner;

    public AudioDeleteDialogListener(final AudioActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFirstOption(final View view, final Dialog dialog) {
        // The first option only closes the dialog and changes nothing.
        dialog.dismiss();
    }

    @Override
    public void onSecondOption(final View view, final Dialog dialog) {
        try {
            // DirectoryCleanupTask is an inner class of AudioActivity, so it is created through
            // the activity instance. The dialog closes only after execute returns normally.
            owner.owner.holder.activity.new DirectoryCleanupTask(owner.owner.file.getAbsolutePath()).execute();
            dialog.dismiss();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
