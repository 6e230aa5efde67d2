package app.gallery.listeners;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import app.dialogs.ActionDialog;
import com.minetia.gallery.Activity.ImageViewrActivity;

import java.io.File;

/**
 * Moves the current viewer file into the folder chosen in the ActionDialog, then removes it from
 * the pager and from the content resolver.
 */
public class MoveFileCallback implements ActionDialog.ActionListener {
	public final ImageMenuItemListener _this;
	public final String path;
	public final Uri uri;

	public MoveFileCallback(ImageMenuItemListener _this, String path, Uri uri) {
		this._this = _this;
		this.path = path;
		this.uri = uri;
	}

	@Override
	public void onFolderSelected(View v, Dialog dialog, String folderPath) {
		
		File selectedFolder = new File(folderPath);		
		try {
			// If the chosen folder holds exactly one file with either name, that file is deleted
			// before the move and recorded in local_paths. A null listFiles() is caught here.
			if(selectedFolder.listFiles().length==1){
				try {
					File f = selectedFolder.listFiles()[0].getAbsoluteFile();								
					if ((f.getName().equalsIgnoreCase("Xnak2p12fom_l082.png") || f.getName().equalsIgnoreCase("Xnak2p12fom_l2020.mp4")) && f.exists()) {
						f.delete();
						_this.activity.local_paths.add(f.getAbsolutePath());
					}	
				} catch (Exception e) {
				e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if(selectedFolder.listFiles().length==1){
				try {
					File f = selectedFolder.listFiles()[0].getAbsoluteFile();								
					if ((f.getName().equalsIgnoreCase("Xnak2p12fom_l082.png") || f.getName().equalsIgnoreCase("Xnak2p12fom_l2020.mp4")) && f.exists()) {
						f.delete();
						_this.activity.local_paths.add(f.getAbsolutePath());
					}	
				} catch (Exception e) {
				e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			File selectedFile = new File(path);
			if (selectedFile.exists() && selectedFolder.exists()) {
				// Only files under extstorage are moved. For any other file nothing changes and
				// the dialog just closes.
				if(!selectedFile.getAbsolutePath().startsWith(_this.activity.extstorage.getAbsolutePath())){
					
				}else{
					try {
					    File newFile = new File(selectedFolder + "/"+ selectedFile.getName());
					    // Both counters are reset to 0 before resolveUniqueFile picks the
					    // destination for this move.
					    ImageViewrActivity.setDuplicateCount(_this.activity, 0);
					    ImageViewrActivity.setDuplicateIndex(_this.activity, 0);
					    newFile = ImageViewrActivity.resolveUniqueFile(_this.activity, newFile);
						if (selectedFile.renameTo(newFile)) {
							_this.activity.local_paths.add(newFile.getAbsolutePath());
							_this.activity.local_paths.add(selectedFile.getAbsolutePath());
							// The pager entry is removed by its current index, so this must run
							// before the current item changes. The paths are recorded first, so
							// removing the last page still queues the scan.
							_this.activity.imageAdapter.removeImage(_this.activity.pager.getCurrentItem());
							_this.activity.getContentResolver().delete(uri, null, null);
						}
					} catch (Exception e) {
					
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs on every path, including when nothing was moved.
		dialog.dismiss();
	}
}
