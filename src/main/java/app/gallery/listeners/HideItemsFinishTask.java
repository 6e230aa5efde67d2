/*
 * Runs after the audio hide task to reset the list. It clears every selection, leaves selection
 * mode, restores the folder name as title, redraws the rows and resets the toggle icon. It then
 * shows a toast reporting failure or success based on task.failed.
 */
package app.gallery.listeners;

import android.widget.Toast;

import com.minetia.gallery.R;
import com.minetia.gallery.Activity.AudioListActivity;

import java.io.File;

public class HideItemsFinishTask implements Runnable {
	public final AudioListActivity.HideFilesTask task;

	public HideItemsFinishTask(AudioListActivity.HideFilesTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.deselectAll();
		task.activity.adapter.selectionMode = false;
		task.activity
				.setSelectionMode(false);
		File sdDir = new File(
				task.activity.currentPath);
		task.activity.titleView.setText(sdDir
				.getName());
		task.activity.adapter.notifyDataSetChanged();
		task.activity.toggleButton
				.setImageResource(R.drawable.select_partialy);
		try {
			Toast.makeText(task.activity.getApplicationContext(),
					task.failed ? "can`t modify this file!" : "Items Hide Successfully",
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
