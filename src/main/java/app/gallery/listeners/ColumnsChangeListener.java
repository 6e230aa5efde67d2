/*
 * Reacts to the columns dialog by applying MyApplication.launchCounter to the audio grid, taking
 * the count from that field rather than the callback's columns argument.
 */
package app.gallery.listeners;

import app.dialogs.ColumnsDialogFragment;
import com.minetia.gallery.MyApplication;

public class ColumnsChangeListener implements ColumnsDialogFragment.ColumnsCallback {

	public ColumnsChangeListener(AudioMenuItemListener back) {
		owner = back;
	}

	public final AudioMenuItemListener owner;

	@Override
	public void onColumnsChanged(int columns) {
		// Auto (0) keeps the list's own single column.
		owner.activity.gridView.setNumColumns(MyApplication.launchCounter == 0 ? 1 : MyApplication.launchCounter);
		// Redraws so the cells are laid out for the new column count.
		owner.activity.adapter.notifyDataSetChanged();
	}
}
