package app.gallery.listeners;

import com.minetia.gallery.Activity.AudioActivity;

/**
 * Hands the DirectoryCleanupTask's deleted paths to the activity's file scanner.
 */
public class AudioUpdateRunnable implements Runnable {

	public final AudioActivity.DirectoryCleanupTask holder;

	public AudioUpdateRunnable(AudioActivity.DirectoryCleanupTask holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.audioActivity.fileScanner.enqueueAll(holder.pathsToDelete);
	}

}
