/*
 * Applies a name chosen in the rename dialog to the viewer's current image. The new file keeps the
 * old extension and parent folder, and resolveUniqueFile picks a free name. After a successful
 * rename, the pager's list entry is replaced, both paths go into local_paths and the new file is
 * scanned.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.view.View;

import app.dialogs.RenameFolderDialog;
import com.minetia.gallery.Activity.ImageViewrActivity;
import model.MediaItem;

import java.io.File;

public class RenameFileCallback implements RenameFolderDialog.RenameListener {
	
	public final ImageMenuItemListener _this;
	public final File file;

	public RenameFileCallback(ImageMenuItemListener _this, File file) {
		this._this = _this;
		this.file = file;
	}

	@Override
	public void onFolderRenamed(View v, Dialog dialog, String newTitle) {
		// Takes the extension with its dot, e.g. .jpg; a name without a dot throws here before any
		// rename is tried.
		String extension = file.getName().substring(file.getName().lastIndexOf("."));
		newTitle = file.getParent() + "/" + newTitle + extension;
		File newFile = new File(newTitle);
		newFile = ImageViewrActivity.resolveUniqueFile(_this.activity, newFile);
		if (file.renameTo(newFile)) {
			_this.activity.imgpath = newFile.getAbsolutePath();
			MediaItem item = _this.activity.images.get(_this.activity.pager.getCurrentItem());
			
			// A new MediaItem keeps the uri, date and size of the old one but takes the new path,
			// since the list entry is swapped below.
			item = new MediaItem(item.uri, newFile.getAbsolutePath(), true, item.date, item.height, item.width);
			_this.activity.isback = false;
			_this.activity.local_paths.add(file.getAbsolutePath());
			_this.activity.local_paths.add(newFile.getAbsolutePath());
			// Removing and then adding at the same current index keeps the image in its place in
			// the pager's list.
			_this.activity.images.remove(_this.activity.pager.getCurrentItem());
			_this.activity.images.add(_this.activity.pager.getCurrentItem(), item);
			try {
				// Scanning the new path lets the media store index the renamed file.
				MediaScannerConnection.scanFile(_this.activity.getApplicationContext(),
						new String[] { newFile.getAbsolutePath() }, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
