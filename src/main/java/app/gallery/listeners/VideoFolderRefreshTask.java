/*
 * Queues every path the delete task recorded on the activity's scanner in a single enqueueAll
 * call. It holds no state besides the task.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.VideosActivity;

public class VideoFolderRefreshTask implements Runnable {
    public final VideosActivity.DeleteFilesTask task;

    public VideoFolderRefreshTask(VideosActivity.DeleteFilesTask deleteFilesTask) {
        this.task = deleteFilesTask;
    }

    @Override
    public void run() {
        task.activity.scanner.enqueueAll(task.deletedPaths);
    }
}
