/*
 * Applies the name chosen in the rename dialog to the video now shown. It keeps the old extension,
 * passes the new file through makeUniqueFile and renames the file. It then swaps the pager's list
 * entry for one with the new path, records both paths as changed and asks the media scanner to
 * index the new file. Nothing changes if renameTo fails.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.view.View;

import app.dialogs.RenameFolderDialog;
import model.MediaItem;

import com.minetia.gallery.Activity.VideoViewrActivity;

import java.io.File;

public class RenameVideoCallback implements RenameFolderDialog.RenameListener {
	public final VideoViewerMenuListener owner;
	public final File file;

	public RenameVideoCallback(VideoViewerMenuListener owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public void onFolderRenamed(View v, Dialog d, String result) {
		// The extension keeps its dot: "clip.mp4" gives ".mp4". The name must contain a dot,
		// because with none lastIndexOf gives -1 and substring throws.
		String ext = file.getName().substring(
				file.getName().lastIndexOf("."));

		File newFile = new File(file.getParent() + "/" + result
				+ ext);

		// From here on the file returned by makeUniqueFile is used, not the typed name.
		newFile = owner.activity.makeUniqueFile(
				newFile);
		if (file.renameTo(newFile)) {
			// The viewer's start path follows the video to its new name.
			owner.activity.initialPath = newFile
					.getAbsolutePath();
			MediaItem mediaItem = owner.activity.videoItems.get(owner.activity.viewPager
					.getCurrentItem());

			// The new item keeps uri, date, height and width; only the path changes. It replaces
			// the old one at the same pager index.
			MediaItem p = new MediaItem(mediaItem.uri,
					newFile.getAbsolutePath(), true, mediaItem.date,mediaItem.height,mediaItem.width);
			
			owner.activity.videoItems.remove(owner.activity.viewPager
					.getCurrentItem());
			owner.activity.videoItems
					.add(owner.activity.viewPager.getCurrentItem(),
							p);
			// noChanges is cleared and both the old and the new path are recorded as changed.
			owner.activity.noChanges = false;
			owner.activity.changedPaths.add(file
					.getAbsolutePath());
			owner.activity.changedPaths.add(newFile
					.getAbsolutePath());

			try {
				// Scan failures are only printed; the rename has already happened.
				MediaScannerConnection.scanFile(
						owner.activity.getApplicationContext(),
						new String[] { newFile.getAbsolutePath() },
						null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
