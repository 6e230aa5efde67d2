/*
 * Handles the audio list's selection popup menu. Toggle selects every item and shows the full
 * count. Copy and move gather the selected items into activity.selectedItems and open an
 * ActionDialog with a copy or move listener, with operationStatus true for copy and false for
 * move. Hide gathers the same selection and starts the activity's HideFilesTask.
 */
package app.gallery.listeners;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.MenuItem;

import app.dialogs.ActionDialog;
import androidx.appcompat.widget.PopupMenu;

import com.minetia.gallery.R;
import com.minetia.gallery.Activity.AudioListActivity;

import java.util.ArrayList;

public class AudioListMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final  AudioListActivity activity;

	public AudioListMenuListener(AudioListActivity activity2) {
		activity = activity2;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuToggle:
			activity.selectAll();
			activity.adapter.notifyDataSetChanged();

			// The title shows the total, as the item click listener does when every item is
			// selected.
			activity.titleView.setText("" + activity.audioItems.size());
			activity.toggleButton.setImageResource(R.drawable.select_no);
			return true;
		case R.id.menuCopy:
			try {
				// A fresh list is built each time, in audioItems order, holding only items whose
				// selected flag is set.
				activity.selectedItems = new ArrayList<>();
				for (int i = 0; i < activity.audioItems.size(); i++) {
					if (activity.audioItems.get(i).selected) {
						activity.selectedItems.add(activity.audioItems.get(i));
					}
				}
				DialogFragment copyDialog = new ActionDialog(
				new AudioCopyListener(this));
				Bundle bundle=new Bundle();
				bundle.putBoolean("operationStatus", true);
				copyDialog.setArguments(bundle);
				copyDialog.show(activity.getFragmentManager(),
						"");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		case R.id.menuMove:
			try {
				activity.selectedItems = new ArrayList<>();
				for (int i = 0; i < activity.audioItems.size(); i++) {
					if (activity.audioItems.get(i).selected) {
						activity.selectedItems.add(activity.audioItems.get(i));
					}
				}
				DialogFragment moveDialog = new ActionDialog(
				new AudioMoveListener(this));
				Bundle bundle=new Bundle();
				bundle.putBoolean("operationStatus", false);
				moveDialog.setArguments(bundle);
				moveDialog.show(activity.getFragmentManager(),
						"");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		case R.id.menuHide:
			try {
				activity.selectedItems = new ArrayList<>();
				for (int i = 0; i < activity.audioItems.size(); i++) {
					if (activity.audioItems.get(i).selected) {
						activity.selectedItems.add(activity.audioItems.get(i));
					}
				}
				activity.resultChanged = true;
				activity.new HideFilesTask().execute(new String[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		default:
			// Unknown ids are still reported as handled, so every branch returns true.
			return true;
		}
	}
}
