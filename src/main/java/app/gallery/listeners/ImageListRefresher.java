/*
 * Works on owner.activity's views, adapter and loader manager, then passes itself to
 * ImageListLoaderRestartTask.
 */
package app.gallery.listeners;

import android.os.Handler;

import com.minetia.gallery.R;

import java.io.File;

/**
 * Resets the selection UI for the folder, destroys loader 225, then posts ImageListLoaderRestartTask one
 * second later.
 */
public class ImageListRefresher implements Runnable {

	public final ImageListMediaScanListener owner;

	public ImageListRefresher(ImageListMediaScanListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.clearSelection();

		owner.activity.gridAdapter.checkedOnly = false;

		// The title shows the folder's last path segment: a folderPath of /sdcard/Pictures/Trips
		// shows Trips.
		File f0 = new File(owner.activity.folderPath);
		owner.activity.titleView.setText(f0.getName());
		owner.activity.setSelectionMode(false);

		owner.activity.gridAdapter.notifyDataSetChanged();
		owner.activity.selectAll.setImageResource(R.drawable.ic_select_all_white_24dp);

		owner.activity.getLoaderManager().destroyLoader(225);

		// new Handler() binds to the calling thread's Looper, so the restart task runs on that
		// same thread after 1000 ms.
		new Handler().postDelayed(new ImageListLoaderRestartTask(this), 1000);
	}

}
