package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import app.dialogs.ActionDialog;

/**
 * Starts a TransferTask to outputPath with copyMode set to true.
 */
public class AudioMoveListener implements ActionDialog.ActionListener{

    public AudioMoveListener(AudioListMenuListener popupMenuListener) {
        owner = popupMenuListener;
    }

    public final AudioListMenuListener owner;

    @Override
    public void onFolderSelected(View v, Dialog dialog, String outputPath) {
        // Both flags are set before the task is created and started. AudioCopyListener sets
        // copyMode to false instead.
        owner.activity.resultChanged = true;
        owner.activity.copyMode = true;
        owner.activity.new TransferTask(outputPath).execute();
        dialog.dismiss();
    }
}
