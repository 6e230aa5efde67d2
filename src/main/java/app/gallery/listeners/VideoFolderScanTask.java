/*
 * After a video move task, builds the path of the renamed folder beside the source folder, then
 * queues that folder and each entry inside it on the activity's scanner, logging each path first.
 */
package app.gallery.listeners;

import android.util.Log;

import com.minetia.gallery.Activity.VideosActivity;

import java.io.File;

public class VideoFolderScanTask implements Runnable {
    public final VideosActivity.MoveFilesTask task;

    public VideoFolderScanTask(VideosActivity.MoveFilesTask moveFilesTask) {
        this.task = moveFilesTask;
    }

    @Override
    public void run() {
        File file = new File(task.sourcePath);
        // The parent path is everything before the last slash. For example, /sdcard/Movies/Old
        // gives /sdcard/Movies, and with destName New the folder becomes /sdcard/Movies/New.
        String parentPath = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf("/"));
        File nameFile = new File("/" + task.destName);
        // listFiles returns null if the folder is missing or unreadable. The loop then throws, and
        // the exception is caught after the folder path has already been added.
        File[] listFiles = new File(parentPath + "" + nameFile.getAbsolutePath()).listFiles();
        File renamedFolder = new File(parentPath + "" + nameFile.getAbsolutePath());
        Log.d("d Update -->>>", "" + renamedFolder.getAbsolutePath());
        try {
            task.filePaths.add(renamedFolder.getAbsolutePath());
            for (int i = 0; i < listFiles.length; i++) {
                task.extraPaths.add(listFiles[i].getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // extraPaths are appended to filePaths, so the folder comes first and its entries follow.
        task.filePaths.addAll(task.extraPaths);
        for (int i = 0; i < task.filePaths.size(); i++) {
            Log.d("Update -->>>", "" + task.filePaths.get(i));
        }
        task.activity.scanner.enqueueAll(task.filePaths);
    }
}
