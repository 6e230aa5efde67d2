/*
 * Copies the audio screen's items into the folder chosen in an ActionDialog by handing the work to
 * the activity's own TransferFilesTask, then closes the dialog.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import app.dialogs.ActionDialog;

/**
 * Starts a TransferFilesTask to outputPath with copyMode set to true.
 */
public class AudioCopyListener  implements ActionDialog.ActionListener{

    public AudioCopyListener(AudioListMenuListener audioListMenuListener) {
        owner = audioListMenuListener;
    }

    public final AudioListMenuListener owner;

    @Override
    public void onFolderSelected(View v, Dialog dialog, String outputPath) {
        owner.activity.resultChanged = true;
        // The task is built with only outputPath, so the copy-or-move choice travels through this
        // activity field and is set before the task starts.
        owner.activity.copyMode = true;
        owner.activity.new TransferFilesTask(outputPath).execute(new String[0]);
        dialog.dismiss();
    }
}
