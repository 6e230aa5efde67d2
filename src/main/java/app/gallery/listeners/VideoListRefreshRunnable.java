/*
 * Puts the video list back into normal browsing: the selection is cleared and selection mode
 * turned off in the adapter and activity. The title then shows the folder's name, the list redraws
 * and the selection icon resets.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.VideoListActivity;
import com.minetia.gallery.R;

import java.io.File;

public class VideoListRefreshRunnable implements Runnable {

	public VideoListRefreshRunnable(VideoListActivity videoListActivity) {
		activity = videoListActivity;
	}

	public final VideoListActivity activity;

	@Override
	public void run() {
		activity.clearSelection();
		activity.adapter.selectionMode = false;
		activity.setSelectionMode(false);

		File folder = new File(activity.folderPath);
		activity.textTitle.setText(folder.getName());
		activity.adapter.notifyDataSetChanged();
		activity.selectIcon.setImageResource(R.drawable.ic_menu_selection);
	}

}
