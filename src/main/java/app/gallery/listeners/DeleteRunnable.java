/*
 * Ends selection mode on the activity reached through DeleteConfirmListener's owner and shows a
 * short Delete toast.
 */
package app.gallery.listeners;

import android.widget.Toast;


public class DeleteRunnable implements Runnable {

	public DeleteRunnable(DeleteConfirmListener deleteConfirmListener) {
		owner = deleteConfirmListener;
	}

	public final DeleteConfirmListener owner;

	@Override
	public void run() {
		owner.owner.activity.setSelectionMode(false);
		Toast.makeText(owner.owner.activity, "Delete", Toast.LENGTH_SHORT).show();
	}
}
