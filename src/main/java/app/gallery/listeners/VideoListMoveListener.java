/*
 * Move handler for the folder picker of the video list menu, reached through the
 * VideoMenuItemListener it was built with; it matches the copy listener except for the flag value
 * and the try block around the task start.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import app.dialogs.ActionDialog;

/**
 * Starts a CopyOrMoveTask with enableCopyOrMove false, using the text entered in the dialog.
 */
public class VideoListMoveListener implements ActionDialog.ActionListener {
    public final VideoMenuItemListener owner;

    public VideoListMoveListener(VideoMenuItemListener videoMenuItemListener) {
        this.owner = videoMenuItemListener;
    }

    @Override
    public void onFolderSelected(View view, Dialog dialog, String str) {
        // A failure while starting the task is only logged; the dialog is dismissed either way.
        try {
            this.owner.activity.shouldFinishWithResult = true;
            this.owner.activity.enableCopyOrMove = false;
            // The typed text is the task's constructor argument.
            this.owner.activity.new CopyOrMoveTask(str).execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
