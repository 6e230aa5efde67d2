package app.gallery.listeners;

import android.util.Log;

import com.minetia.gallery.Activity.PhotosActivity;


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
        String parentPath = absolutePath.substring(0, file.getAbsolutePath().lastIndexOf("/"));
        File folder = new File(parentPath, task.targetName);
        // listFiles gives null when folder is not a readable directory. The null then throws inside
        // the try, leaving only the folder path added.
        File[] children = folder.listFiles();
        Log.d("d Update -->>>", new StringBuilder("").append(folder.getAbsolutePath()).toString());
        try {
            task.paths.add(folder.getAbsolutePath());
            for (int i = 0; i < children.length; i++) {
                task.filePaths.add(children[i].getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Children follow the folder itself, so the folder is always first in the list.
        task.paths.addAll(task.filePaths);
        for (int i = 0; i < task.paths.size(); i++) {
            Log.d("Update -->>>", new StringBuilder("").append(task.paths.get(i)).toString());
        }
        task.activity.scanQueue.enqueueAll(task.paths);
    }

}
