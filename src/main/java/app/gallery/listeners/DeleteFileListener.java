/*
 * Handles the confirm dialog for deleting the file chosen in FileActionClickListener: the second
 * option starts the activity's DeleteImagesTask on the file's absolute path, and the first only
 * closes the dialog.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import app.dialogs.TwoOptionDialog;

public class DeleteFileListener implements TwoOptionDialog.ConfirmListener {
    public final FileActionChoiceListener owner;

    public DeleteFileListener(FileActionChoiceListener fileActionChoiceListener) {
        owner = fileActionChoiceListener;
    }

    @Override
    public void onSecondOption(View view, Dialog dialog) {
        try {
            owner.owner.holder.activity.new DeleteImagesTask(owner.owner.file.getAbsolutePath()).execute(new String[0]);
            // Dismiss comes after execute, so if starting the task throws, the dialog stays open
            // and the error is only printed.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFirstOption(View view, Dialog dialog) {
        dialog.dismiss();
    }
}
