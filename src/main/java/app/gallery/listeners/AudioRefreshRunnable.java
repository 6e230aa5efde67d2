/*
 * Returns the owner activity's audio list to normal browsing after a delete: selection is cleared
 * and turned off, the title shows the folder's name, the list redraws and the toggle icon resets.
 */
package app.gallery.listeners;

import com.minetia.gallery.R;

import java.io.File;

public class AudioRefreshRunnable implements Runnable {

	public final AudioDeleteListener owner;

	public AudioRefreshRunnable(AudioDeleteListener audioDeleteListener) {
		owner = audioDeleteListener;
	}

	@Override
	public void run() {
		// An exception is printed and swallowed, so one failed step leaves the later steps undone.
		try {
			owner.activity.deselectAll();
			owner.activity.adapter.selectionMode = false;
			owner.activity.setSelectionMode(false);
			File folder = new File(owner.activity.currentPath);
			owner.activity.titleView.setText(folder.getName());
			owner.activity.adapter.notifyDataSetChanged();
			owner.activity.toggleButton.setImageResource(R.drawable.ic_menu_selection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
