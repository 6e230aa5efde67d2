/*
 * Handles the date viewer's popup menu for the page now shown. It reads that item's path and uri
 * once. Copy and move open an ActionDialog with DateCopyListener or DateMoveListener. Rename opens
 * a RenameFolderDialog with the name minus its extension, only for files under storageRoot. File
 * info opens FileInfoDialog on the uri, and set-as hands path and uri to activity.setAs. Copy,
 * move and rename return true; the others return false.
 */
package app.gallery.listeners;

import android.app.DialogFragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import app.dialogs.ActionDialog;
import app.dialogs.FileInfoDialog;
import app.dialogs.RenameFolderDialog;
import androidx.appcompat.widget.PopupMenu;

import com.minetia.gallery.R;
import com.minetia.gallery.Activity.DateViewrActivity;

import java.io.File;

public class DateViewerMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final DateViewrActivity activity;

	public DateViewerMenuListener(DateViewrActivity activity2) {
		activity = activity2;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Read before the switch for every item id, so mediaItems must not be empty.
		final String path = activity.mediaItems.get(activity.viewPager
				.getCurrentItem()).path;
		final Uri ant= activity.mediaItems.get(activity.viewPager
				.getCurrentItem()).uri;
		DialogFragment dialog = null;
		Bundle infoBundle= null;

		switch (item.getItemId()) {

		case R.id.menuCopy:

			dialog = new ActionDialog(
					new DateCopyListener(this, path));
			infoBundle=new Bundle();
			infoBundle.putBoolean("operationStatus", true);
			dialog.setArguments(infoBundle);
			dialog.show(activity.getFragmentManager(), "");
			return true;

		case R.id.menuMove:

			// Move gets the uri as well as the path; copy gets only the path.
			dialog = new ActionDialog(new DateMoveListener(this,
						path,ant));
			infoBundle=new Bundle();
			infoBundle.putBoolean("operationStatus", false);
			dialog.setArguments(infoBundle);
			dialog.show(activity.getFragmentManager(), "");
			return true;
		case R.id.menuRename:
			try {
				final File file = new File(activity.mediaItems.get(activity.viewPager
						.getCurrentItem()).path);
				String fileName;
				try {
					// Cuts at the last dot: "clip.2021.jpg" gives "clip.2021". With no dot,
					// lastIndexOf is -1, substring throws and the full name is used.
					fileName = file.getName()
							.substring(
									0,
									file.getName()
											.lastIndexOf("."));
				} catch (Exception e) {
					fileName = file.getName();
				}
				// Files outside storageRoot get a toast instead of the rename dialog.
				if (file.getAbsolutePath().startsWith(
						activity.storageRoot.getAbsolutePath())) {
					DialogFragment dialogRename = new RenameFolderDialog(
							new DateRenameListener(this, file));
					try {
						Bundle bundle = new Bundle();
						bundle.putString("filename", fileName);
						dialogRename.setArguments(bundle);
						dialogRename.show(activity.getFragmentManager(),
								"");
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					Toast.makeText(activity.getApplicationContext(),
							"can`t modify this file!", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;

		case R.id.menuFileInfo:
			dialog = new FileInfoDialog(activity.mediaItems
					.get(activity.viewPager.getCurrentItem()).uri);
			dialog.show(activity.getFragmentManager(),
					"");
			// Info and set-as return false, unlike copy, move and rename.
			return false;
		case R.id.menuSetImageAs:
			final String p = activity.mediaItems.get(activity.viewPager
					.getCurrentItem()).path;
			activity.setAs(p,activity.mediaItems
					.get(activity.viewPager.getCurrentItem()).uri);
			return false;
		default:
			return false;
		}
	}
}
