package app.gallery.listeners;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import app.dialogs.ActionDialog;

import com.minetia.gallery.Activity.VideoViewrActivity;

import java.io.File;

//Move video
public class MoveVideoCallback implements ActionDialog.ActionListener {
	/**
	 * Move target chosen in ActionDialog for the video currently shown in the pager.
	 */
	public final VideoViewerMenuListener owner;
	public final String sourcePath;
	public final Uri uri;

	public MoveVideoCallback(VideoViewerMenuListener owner, String sourcePath, Uri uri) {
		this.owner = owner;
		this.sourcePath = sourcePath;
		this.uri = uri;
	}
	@Override
	public void onFolderSelected(View v, Dialog dialog, String targetPath) {

		File targetFile = new File(targetPath);

		try {
			// listFiles() returns null when targetPath is not a readable directory; the
			// NullPointerException lands in the outer catch and the move below still runs.
			if (targetFile.listFiles().length == 1) {
				try {
					File thumb= targetFile.listFiles()[0].getAbsoluteFile();
					// Only a folder holding exactly one of these two named files is emptied, and
					// the deleted path is recorded in changedPaths.
					if ((thumb.getName().equalsIgnoreCase("Xnak2p12fom_l082.png")) || 
							(thumb.getName().equalsIgnoreCase("Xnak2p12fom_l2020.mp4"))) {
						if (thumb.exists()) {
							thumb.delete();
							owner.activity.changedPaths.add(thumb.getAbsolutePath());
						}
					}
				} catch (Exception e) {					
					e.printStackTrace();
				}
			}
		}catch (Exception e) {			
			e.printStackTrace();
		}

		try {
			if (targetFile.listFiles().length == 1) {
				try {
					File thumb= targetFile.listFiles()[0].getAbsoluteFile();
					if ((thumb.getName().equalsIgnoreCase("Xnak2p12fom_l082.png")) || 
							(thumb.getName().equalsIgnoreCase("Xnak2p12fom_l2020.mp4"))) {
						if (thumb.exists()) {
							thumb.delete();
							owner.activity.changedPaths.add(thumb.getAbsolutePath());
						}
					}
				} catch (Exception e) {					
					e.printStackTrace();
				}
			}
		}catch (Exception e) {			
			e.printStackTrace();
		}

		try {
			File srcFile = new File(sourcePath);
			// The move happens only when both paths exist and the source lies under storageRoot;
			// otherwise the dialog just closes.
			if (srcFile.exists() && targetFile.exists()) {
				if (srcFile.getAbsolutePath().startsWith(owner.activity.storageRoot
						.getAbsolutePath())) {
					// Failures while moving are ignored silently
					try {
						File dstFile = new File(targetFile + "/" + srcFile.getName());

						// Both counters are reset to 0 on every move before a free name is picked
						// in the target folder.
						owner.activity.renameAttempts = 0;
						owner.activity.renameSuffix = 0;
						dstFile = owner.activity.makeUniqueFile(dstFile);

						// A failed rename leaves the video, its page and its media store row.
						if (srcFile.renameTo(dstFile)) {
							owner.activity.changedPaths.add(dstFile.getAbsolutePath());
							// srcFile still holds the old path after renameTo, so the new and the old
							// location are both recorded, before the page is removed.
							owner.activity.changedPaths.add(srcFile.getAbsolutePath());					
							owner.activity.pagerAdapter.removeItem(owner.activity.viewPager
									.getCurrentItem());
							// Removes the media store row of the old location given by uri.
							owner.activity.getContentResolver().delete(uri,
									null, null);
						}
					} catch (Exception e) {}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.dismiss();
	}
}
