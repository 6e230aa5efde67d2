/*
 * Handles the image viewer's popup menu for the picture on the pager's current page. Copy and move
 * open an ActionDialog with the matching callback and an operationStatus flag. Rename opens a
 * RenameFolderDialog prefilled with the file name minus its extension, property shows file info,
 * and set-wallpaper calls setImageAs.
 */
package app.gallery.listeners;

import android.app.DialogFragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import app.dialogs.FileInfoDialog;
import app.dialogs.ActionDialog;
import app.dialogs.RenameFolderDialog;
import com.minetia.gallery.Activity.ImageViewrActivity;
import com.minetia.gallery.R;

import java.io.File;

public class ImageMenuItemListener implements PopupMenu.OnMenuItemClickListener {
	
	public final ImageViewrActivity activity;

	public ImageMenuItemListener(ImageViewrActivity imageViewrActivity) {
		this.activity  = imageViewrActivity;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// path and uri are taken at the pager's current index, so the callbacks act on the page
		// that was showing when the menu was used.
		String path = activity.images.get(activity.pager.getCurrentItem()).path;
		Uri uri = activity.images.get(activity.pager.getCurrentItem()).uri;
		DialogFragment dialog;
		Bundle args;
		switch (item.getItemId()) {
		case R.id.copy:
			dialog = new ActionDialog(new ImageViewerCopyListener(this, path));	
			args = new Bundle();
			// The flag is true here and false for move, which lets the shared ActionDialog tell
			// the two apart.
			args.putBoolean("operationStatus", true);					
			break;
		case R.id.property:
			FileInfoDialog infoDialog = new FileInfoDialog(activity.images.get(activity.pager.getCurrentItem()).uri);
			infoDialog.show(activity.getFragmentManager(), "");
			// Returns before the shared setArguments and show at the end, which only the copy and
			// move cases reach.
			return false;
		case R.id.move:
			dialog = new ActionDialog(new MoveFileCallback(this,path, uri));		
			args = new Bundle();
			args.putBoolean("operationStatus", false);					
			break;
			case R.id.rename:
				try {
					File file = new File(activity.images.get(activity.pager.getCurrentItem()).path);
					String filename;
					try {
						// Strips the last extension, e.g. photo.jpg gives photo; with no dot,
						// lastIndexOf returns -1, substring throws, and the full name is used.
						filename = file.getName().substring(0, file.getName().lastIndexOf("."));
					}catch(Exception ex) {
						filename = file.getName();
					}
					
					// Only files under extstorage can be renamed; any other file gets a toast.
					if(file.getAbsolutePath().startsWith(activity.extstorage.getAbsolutePath())) {
						dialog = new RenameFolderDialog(new RenameFileCallback(this, file));
						try{
							 args = new Bundle();
							 args.putString("filename", filename);
							 dialog.setArguments(args);
							 dialog.show(activity.getFragmentManager(),"");
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}else {
						Toast.makeText(activity.getApplicationContext(), "can`t modify this file!", Toast.LENGTH_SHORT).show();
					}	
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Returns after handling its own dialog, skipping the shared show below.
				return true;
		case R.id.setwallpaper:
			activity.setImageAs(path, uri);
			return false;
		default:
			return false;
		}	
		// Only copy and move reach this line, so dialog and args are always assigned here.
		dialog.setArguments(args);
		dialog.show(activity.getFragmentManager(), "");
		return true;
	}	
}
