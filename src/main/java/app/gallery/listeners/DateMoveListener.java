/*
 * Moves the date viewer's current file into the folder chosen in ActionDialog. As in
 * DateCopyListener, it first clears a lone fixed-name file from the target twice. It also requires
 * the source and target to exist, with the source under storageRoot. The file is then renamed to a
 * free name from findAvailableFile. Only when that succeeds does it drop the current page, record
 * the old and new paths and delete the old media-store row through mediaUri.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import java.io.File;

import app.dialogs.ActionDialog;

public class DateMoveListener implements ActionDialog.ActionListener{

    public DateMoveListener(DateViewerMenuListener menuListener, String sourcePath, Uri mediaUri) {
        owner = menuListener;
        this.mediaUri = mediaUri;
        this.sourcePath = sourcePath;
    }

    public final DateViewerMenuListener owner;
    public final String sourcePath;
    public final Uri mediaUri;

    @Override
    public void onFolderSelected(View v, Dialog dialog, String outputPath) {
        final File parentFile = new File(outputPath);
        try {
            // A folder holding only the fixed-name file loses that file here. A null listing makes
            // this line throw, and the outer catch absorbs it.
            if (parentFile.listFiles().length == 1) {
                try {
                    final File file = parentFile.listFiles()[0].getAbsoluteFile();
                    if (file.getName().equalsIgnoreCase("Xnak2p12fom_l082.png") || file.getName().equalsIgnoreCase("Xnak2p12fom_l2020.mp4")) {
                        if (file.exists()) {
                            file.delete();
                            owner.activity.changedPaths.add(file.getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A second pass on a fresh listing; it finds the file again only if the first delete
            // failed.
            if (parentFile.listFiles().length == 1) {
                try {
                    final File file = parentFile.listFiles()[0].getAbsoluteFile();
                    if (file.getName().equalsIgnoreCase("Xnak2p12fom_l082.png") || file.getName().equalsIgnoreCase("Xnak2p12fom_l2020.mp4")) {
                        if (file.exists()) {
                            file.delete();
                            owner.activity.changedPaths.add(file.getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File imageFile = new File(sourcePath);
            if (imageFile.exists() && parentFile.exists() && imageFile.getAbsolutePath().startsWith(owner.activity.storageRoot.getAbsolutePath())) {
                try {
                    File outFile = new File(parentFile + "/" + imageFile.getName());
                    // Here the rename counters are reset before findAvailableFile runs. The copy
                    // listeners reset them after.
                    owner.activity.renameCount = 0;
                    owner.activity.renameIndex = 0;
                    File uniqueOutput = owner.activity.findAvailableFile(outFile);
                    // A failed rename (e.g. onto another volume) keeps the item and its row.
                    if (imageFile.renameTo(uniqueOutput)) {
                        owner.activity.changed = true;
                        // The page removed is the pager's position at the time of the move, not
                        // one stored when this listener was built.
                        owner.activity.adapter.removeItem(owner.activity.viewPager.getCurrentItem());
                        owner.activity.changedPaths.add(uniqueOutput.getAbsolutePath());
                        // Both paths are recorded: the new one now exists and the old one no
                        // longer does.
                        owner.activity.changedPaths.add(imageFile.getAbsolutePath());
                        // The row for the old location is removed through its URI; nothing in this
                        // method adds a row for the new path.
                        owner.activity.getContentResolver().delete(mediaUri, null, null);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
