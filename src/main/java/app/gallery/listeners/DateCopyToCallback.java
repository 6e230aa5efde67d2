/*
 * Folder-picker callback for the date screen's menu that copies the selected items into the chosen
 * folder.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import app.dialogs.ActionDialog;

/**
 * Starts a MoveOrCopyTask on the chosen folder with copyMode set to true. The flag is set before the
 * task runs.
 */
public class DateCopyToCallback implements ActionDialog.ActionListener {
	public final DateMenuItemListener owner;

	public DateCopyToCallback(DateMenuItemListener menuItemListener) {
		owner = menuItemListener;
	}

	@Override
	public void onFolderSelected(View v, Dialog dialog, String folderPath) {
		owner.activity.copyMode = true;
		// MoveOrCopyTask is an inner class, so it is created through owner.activity and is bound
		// to that activity.
		owner.activity.new MoveOrCopyTask(folderPath).execute();
		// The dialog is dismissed after the task has been started.
		dialog.dismiss();
	}
}
