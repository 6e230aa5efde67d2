/*
 * Builds the list of paths to rescan after a file move and hands it to the activity's fileScanner.
 * The folder to scan is the sibling of task.folderName that carries the name of task.newFilePath,
 * and it is recorded together with every entry it lists. Results go into the task's shared
 * allPaths and tempList, so both lists must already exist.
 */
package app.gallery.listeners;

import android.util.Log;

import com.minetia.gallery.Activity.AudioActivity;

import java.io.File;


public class AudioFolderScanner implements Runnable{

	public final AudioActivity.FileMoveTask task;
	
	public AudioFolderScanner(AudioActivity.FileMoveTask task) {
		this.task = task;
	}
	@Override
	public void run() {
		File f = new File(task.folderName);	
		// Cuts the path at its last slash to get the parent directory, e.g. /sdcard/Music/A gives
		// /sdcard/Music.
		String path = f.getAbsolutePath().substring(0, f.getAbsolutePath().lastIndexOf("/"));
		File destinationFile = new File(new StringBuilder(path).append("/").append(new File(task.newFilePath).getName()).toString());
		// listFiles returns null when the path is not a readable directory; the loop then throws
		// inside the try, so only the folder itself is added.
		File []  files = destinationFile.listFiles();
		Log.d("d Update -->>>", new StringBuilder("").append(destinationFile.getAbsolutePath()).toString());		
		try {
			task.allPaths.add(destinationFile.getAbsolutePath());
			for (int i = 0; i < files.length; i++) {
				task.tempList.add(files[i].getAbsolutePath());	
			}	
		}catch(Exception ex){
			ex.printStackTrace();
		}
		task.allPaths.addAll(task.tempList);
		for (int i = 0; i < task.allPaths.size(); i++) {
			Log.d("Update -->>>", new StringBuilder("").append(task.allPaths.get(i)).toString());
		}
		task.audioActivity.fileScanner.enqueueAll(task.allPaths);
	}

}
