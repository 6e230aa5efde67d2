/*
 * Folder-picker callback for the image viewer's copy action. It first checks the chosen folder for
 * a lone file with one of two fixed names and deletes it. It then copies the file at path under a
 * unique name found by the static helpers of ImageViewrActivity. Every path that is deleted or
 * created goes into the activity's local_paths. Each step has its own try block, so a failure in
 * one step does not stop the next.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import com.minetia.gallery.Activity.ImageViewrActivity;
import app.dialogs.ActionDialog;

import java.io.File;

/**
 * Copies the file at path into the folder picked in the dialog. It does so only when the source
 * lies under extstorage and the target path differs from it.
 */
public class ImageViewerCopyListener implements ActionDialog.ActionListener {
    /**
     * Absolute path of the image being copied, fixed when the menu item was chosen.
     */
    public final String path;
    /**
     * Gives access to the viewer activity that holds extstorage and local_paths and is passed to
     * the copy helpers.
     */
    public final ImageMenuItemListener owner;

    public ImageViewerCopyListener(ImageMenuItemListener owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onFolderSelected(View view, Dialog dialog, String selectedPath) {
        System.out.println("======= ^^^^^ " + selectedPath);
        // Nothing here creates the folder; if it does not exist, the copy below is skipped.
        File folder = new File(selectedPath);

        try {
            // If the chosen folder holds exactly one file with either of these names, that file is
            // deleted and recorded in local_paths. A null listFiles result is caught.
            if (folder.listFiles().length == 1) {
                try {
                    // The listing is read again here, and only its single entry is looked at.
                    File f2 = folder.listFiles()[0].getAbsoluteFile();
                    if (f2.getName().equalsIgnoreCase("Xnak2p12fom_l082.png") || f2.getName().equalsIgnoreCase("Xnak2p12fom_l2020.mp4")) {
                        if (f2.exists()) {
                            f2.delete();
                            // The path is recorded right after the delete call on a file that
                            // existed.
                            owner.activity.local_paths.add(f2.getAbsolutePath());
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
            if (folder.listFiles().length == 1) {
                try {
                    File f2 = folder.listFiles()[0].getAbsoluteFile();
                    if (f2.getName().equalsIgnoreCase("Xnak2p12fom_l082.png") || f2.getName().equalsIgnoreCase("Xnak2p12fom_l2020.mp4")) {
                        if (f2.exists()) {
                            f2.delete();
                            owner.activity.local_paths.add(f2.getAbsolutePath());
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
            File file = new File(path);
            // The copy needs three things: the source exists, the folder exists, and the source
            // path starts with the path of extstorage. For example, a source at /storage/x/a.jpg
            // with extstorage at /storage/x passes.
            if (file.exists() && folder.exists() && file.getAbsolutePath().startsWith(owner.activity.extstorage.getAbsolutePath())) {
                try {
                    // The target keeps the source's name; for example, a.jpg copied into folder F
                    // becomes F/a.jpg before a unique name is resolved.
                    File destFile = new File(folder + "/" + file.getName());
                    // The comparison ignores case, so a target differing only by case counts as
                    // the source and nothing is copied.
                    if (!destFile.getAbsolutePath().equalsIgnoreCase(file.getAbsolutePath())) {
                        try {
                            // The duplicate counters are reset before resolving the name, so the
                            // resolution starts from zero, and the copy goes to the free name.
                            ImageViewrActivity.setDuplicateCount(owner.activity, 0);
                            ImageViewrActivity.setDuplicateIndex(owner.activity, 0);
                            File resolvedFile = ImageViewrActivity.resolveUniqueFile(owner.activity, destFile);
                            ImageViewrActivity.copyFileFor(owner.activity, file, resolvedFile);
                            // local_paths gains the path of the copy that was created.
                            owner.activity.local_paths.add(resolvedFile.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog always closes, even when nothing was copied.
        dialog.dismiss();
    }
}
