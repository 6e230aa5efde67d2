/*
 * Queues the cleanup task's pathsToDelete on the activity's fileScanner, so every path the task
 * collected is scanned again.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.AudioActivity;

public class AudioUpdateRunnable implements Runnable {

	public final AudioActivity.DirectoryCleanupTask task;

	public AudioUpdateRunnable(AudioActivity.DirectoryCleanupTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.audioActivity.fileScanner.enqueueAll(task.pathsToDelete);
	}

}
