package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import app.dialogs.ActionDialog;

/**
 * Starts a TransferFilesTask to outputPath with copyMode set to false.
 */
public class AudioMoveListener implements ActionDialog.ActionListener{

    public AudioMoveListener(AudioListMenuListener popupMenuListener) {
        owner = popupMenuListener;
    }

    public final AudioListMenuListener owner;

    @Override
    public void onFolderSelected(View v, Dialog dialog, String outputPath) {
        // Both flags are set before the task is created and started. AudioCopyListener sets
        // copyMode to true instead.
        owner.activity.resultChanged = true;
        owner.activity.copyMode = false;
        owner.activity.new TransferFilesTask(outputPath).execute(new String[0]);
        dialog.dismiss();
    }
}
