/*
 * Handles the audio list's popup menu: only the settings item acts, opening a
 * ColumnsDialogFragment whose ColumnsChangeListener reapplies the grid's column count.
 */
package app.gallery.listeners;

import android.app.DialogFragment;
import android.view.MenuItem;

import app.dialogs.ColumnsDialogFragment;
import com.minetia.gallery.Activity.AudioListActivity;
import com.minetia.gallery.R;

import androidx.appcompat.widget.PopupMenu;

public class AudioMenuItemListener implements PopupMenu.OnMenuItemClickListener {

	public final AudioListActivity activity;

	public AudioMenuItemListener(AudioListActivity audioListActivity) {
		activity = audioListActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {

		final int id = item.getItemId();
		if (id == R.id.settings) {
			DialogFragment columnsDialog = new ColumnsDialogFragment(new ColumnsChangeListener(this));
			columnsDialog.show(activity.getFragmentManager(), "");
		} 
		// Returns true for every item, so the click counts as handled even when no branch matched.
		return true;
	}

}
