/*
 * Post-transfer reset for the audio list, reaching the activity through the finished
 * TransferFilesTask's activity field.
 */
package app.gallery.listeners;

import com.minetia.gallery.R;
import com.minetia.gallery.Activity.AudioListActivity;

import java.io.File;

/**
 * Runs after TransferFilesTask. It clears the selection, leaves selection mode and shows the
 * folder name again.
 */
public class AudioTransferFinishTask implements Runnable {
	
	public final AudioListActivity.TransferFilesTask adapter;
	public AudioTransferFinishTask(AudioListActivity.TransferFilesTask adapter2) {
		adapter=adapter2;
	}
	
	@Override
	public void run() {
		// There is no try block here, so an exception at any step reaches whoever runs this
		// runnable and skips the remaining steps.
		adapter.activity.deselectAll();
		adapter.activity.adapter.selectionMode=false;
		adapter.activity.setSelectionMode(false);
        // The title is the last path segment; for example, currentPath /sdcard/Music shows Music.
        File sdDir=new File(adapter.activity.currentPath);                                         
        adapter.activity.titleView.setText(sdDir.getName());   
        adapter.activity.adapter.notifyDataSetChanged();
        // Unlike AudioShareFinishRunnable, this sets the toggle to select_partialy rather than
        // ic_clear.
        adapter.activity.toggleButton.setImageResource(R.drawable.select_partialy);
	}

}
