/*
 * Copy handler for the folder picker of the video list menu; it reaches the activity through the
 * VideoMenuItemListener it was built with.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import app.dialogs.ActionDialog;

/**
 * Starts a CopyOrMoveTask in copy mode with the text entered in the dialog.
 */
public class VideoListCopyListener implements ActionDialog.ActionListener {
    public final VideoMenuItemListener owner;

    public VideoListCopyListener(VideoMenuItemListener videoMenuItemListener) {
        this.owner = videoMenuItemListener;
    }

    @Override
    public void onFolderSelected(View view, Dialog dialog, String str) {
        // Both flags are set before the task is started.
        this.owner.activity.shouldFinishWithResult = true;
        this.owner.activity.enableCopyOrMove = true;
        // The typed text goes to the task's constructor and execute gets an empty array.
        this.owner.activity.new CopyOrMoveTask(str).execute(new String[0]);
        dialog.dismiss();
    }
}
