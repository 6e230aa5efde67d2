/*
 * Handles the video viewer's popup menu for the page now shown. Copy and move open an ActionDialog
 * with VideoCopyListener or MoveVideoCallback. Rename opens a RenameFolderDialog, with the name
 * minus its extension, for files under storageRoot. File info and set-as work on the current
 * item's uri. Copy, move and rename return true; the others return false.
 */
package app.gallery.listeners;

import android.app.DialogFragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import app.dialogs.ActionDialog;
import app.dialogs.FileInfoDialog;
import app.dialogs.RenameFolderDialog;

import com.minetia.gallery.R;
import com.minetia.gallery.Activity.VideoViewrActivity;

import java.io.File;

public class VideoViewerMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final VideoViewrActivity activity;

	public VideoViewerMenuListener(VideoViewrActivity activity2) {
		activity = activity2;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Read before the switch, so videoItems must not be empty.
		final String path = activity.videoItems.get(activity.viewPager
				.getCurrentItem()).path;
		final Uri uri= activity.videoItems.get(activity.viewPager
				.getCurrentItem()).uri;
		DialogFragment dialog = null;
		Bundle infoBundle= null;

		switch (item.getItemId()) {

		case R.id.menuCopy:

			dialog = new ActionDialog(
			new VideoCopyListener(this, path));
			infoBundle=new Bundle();
			infoBundle.putBoolean("operationStatus", true);
			dialog.setArguments(infoBundle);
			dialog.show(activity.getFragmentManager(), "");
			return true;

		case R.id.menuMove:

			// MoveVideoCallback needs the uri so that, after a successful move, it can delete the
			// media store row of the old location.
			dialog = new ActionDialog(new MoveVideoCallback(this,
					path,uri));
			infoBundle=new Bundle();
			infoBundle.putBoolean("operationStatus", false);
			dialog.setArguments(infoBundle);
			dialog.show(activity.getFragmentManager(), "");
			return true;
		case R.id.menuRename:
			try {
				final File file = new File(activity.videoItems.get(activity.viewPager
						.getCurrentItem()).path);
				String fileName;
				try {
					// Cuts at the last dot: "trip.v2.mp4" gives "trip.v2". With no dot, substring
					// throws and the full name is kept.
					fileName = file.getName()
							.substring(
									0,
									file.getName()
											.lastIndexOf("."));
				} catch (Exception e) {
					fileName = file.getName();
				}
				// Only files under storageRoot can be renamed; others get a toast.
				if (file.getAbsolutePath().startsWith(
						activity.storageRoot.getAbsolutePath())) {
					DialogFragment dialogRename = new RenameFolderDialog(
					new RenameVideoCallback(this, file));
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
			dialog = new FileInfoDialog(activity.videoItems
					.get(activity.viewPager.getCurrentItem()).uri);
			dialog.show(activity.getFragmentManager(),
					"");
			// Info and set-as return false, unlike copy, move and rename.
			return false;
		case R.id.menuSetImageAs:
			activity.setImageAs(path,activity.videoItems
						.get(activity.viewPager.getCurrentItem()).uri);
			return false;
		default:
			return false;
		}
	}
}
