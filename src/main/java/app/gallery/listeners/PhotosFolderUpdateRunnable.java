package app.gallery.listeners;

import android.util.Log;

import com.minetia.gallery.Activity.PhotosActivity;

import util.LogMessageBuilder;

import java.io.File;

/**
 * Collects the target folder and its direct children into task.paths, then hands that list to the
 * scan queue.
 */
public class PhotosFolderUpdateRunnable implements Runnable {
    public final PhotosActivity.MoveFilesTask task;

    public PhotosFolderUpdateRunnable(PhotosActivity.MoveFilesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        File file = new File(task.sourcePath);
        String absolutePath = file.getAbsolutePath();
        // Strips the file name. "/a/b/x.jpg" gives "/a/b".
        String substring = absolutePath.substring(0, file.getAbsolutePath().lastIndexOf("/"));
        File file3 = new File(substring, task.targetName);
        // listFiles gives null when file3 is not a readable directory. The null then throws inside
        // the try, leaving only the folder path added.
        File[] first = file3.listFiles();
        Log.d("d Update -->>>", LogMessageBuilder.create("").append(file3.getAbsolutePath()).toString());
        try {
            task.paths.add(file3.getAbsolutePath());
            for (int i = 0; i < first.length; i++) {
                task.filePaths.add(first[i].getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Children follow the folder itself, so the folder is always first in the list.
        task.paths.addAll(task.filePaths);
        for (int i2 = 0; i2 < task.paths.size(); i2++) {
            Log.d("Update -->>>", LogMessageBuilder.create("").append(task.paths.get(i2)).toString());
        }
        task.activity.scanQueue.enqueueAll(task.paths);
    }

}
