/*
 * Folder-picker callback for the date screen's menu that moves the selected items into the chosen
 * folder.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import app.dialogs.ActionDialog;

/**
 * Same as DateCopyToCallback, but sets copyMode to false before starting the task.
 */
public class DateMoveToCallback implements ActionDialog.ActionListener {
	public final DateMenuItemListener owner;

	public DateMoveToCallback(DateMenuItemListener menuItemListener) {
		owner = menuItemListener;
	}

	@Override
	public void onFolderSelected(View v, Dialog dialog, String folderPath) {
		// Setting copyMode to false before execute makes the shared MoveOrCopyTask run as a move.
		owner.activity.copyMode = false;
		owner.activity.new MoveOrCopyTask(folderPath).execute();
		dialog.dismiss();
	}
}
