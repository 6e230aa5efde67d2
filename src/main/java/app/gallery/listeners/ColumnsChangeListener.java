package app.gallery.listeners;

import app.dialogs.ColumnsDialogFragment;

/**
 * Receives the choice from ColumnsDialogFragment for the audio list grid.
 */
public class ColumnsChangeListener implements ColumnsDialogFragment.ColumnsCallback {

	public ColumnsChangeListener(AudioMenuItemListener back) {
		owner = back;
	}

	public final AudioMenuItemListener owner;

	@Override
	public void onColumnsChanged(int columns) {
		owner.activity.gridView.setNumColumns(1);
		owner.activity.adapter.notifyDataSetChanged();
	}
}
