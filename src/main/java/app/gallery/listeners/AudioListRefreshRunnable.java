/*
 * Returns the owner activity's audio list to normal browsing: selection is cleared and switched
 * off, and the title shows the current folder. It then destroys loader 213 and posts a
 * RestartLoaderRunnable to recreate it one second later.
 */
package app.gallery.listeners;

import android.os.Handler;

import com.minetia.gallery.R;

import java.io.File;

public class AudioListRefreshRunnable implements Runnable {

	public final AudioMediaScanListener owner;
	public AudioListRefreshRunnable(AudioMediaScanListener audioMediaScanListener) {
		owner = audioMediaScanListener;
	}

	@Override
	public void run() {
		owner.activity.deselectAll();
		owner.activity.adapter.selectionMode = false;
		File folder = new File(owner.activity.currentPath);
		owner.activity.titleView.setText(folder.getName());
		owner.activity.setSelectionMode(false);
		owner.activity.adapter.notifyDataSetChanged();
		owner.activity.toggleButton.setImageResource(R.drawable.ic_menu_selection);
		owner.activity.getLoaderManager().destroyLoader(213);
		// new Handler() binds to the calling thread's looper, so this must run on a thread that
		// has one, such as the UI thread.
		new Handler().postDelayed(new RestartLoaderRunnable(this), 1000);
		
	}

}
