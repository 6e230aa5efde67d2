/*
 * Handles the folder chosen for the date viewer's copy action. First it removes a lone file named
 * like one of two fixed names (one is the PNG PngSaveListener writes into new folders) from the
 * target, checking twice, and records that path. The copy runs only when the source and target
 * exist and the source lies under storageRoot. findAvailableFile then picks a free target name,
 * copyFile writes it, and the new path is added to changedPaths.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import java.io.File;

import app.dialogs.ActionDialog;

/**
 * Copies the image at sourcePath into the folder picked in ActionDialog.
 */
public class DateCopyListener implements ActionDialog.ActionListener{

    public DateCopyListener(DateViewerMenuListener menuListener, String imgPath) {
        owner = menuListener;
        this.sourcePath = imgPath;
    }

    public final DateViewerMenuListener owner;
    public final String sourcePath;

    @Override
    public void onFolderSelected(View v, final Dialog dialog, final String outputPath) {
        System.out.println("======= ^^^^^ " + outputPath);
        final File parentFile = new File(outputPath);
        try {
            // listFiles gives null when outputPath is not a readable folder. The resulting
            // NullPointerException is caught by the outer try, and this step is skipped.
            if (parentFile.listFiles().length == 1) {
                try {
                    // Only a folder holding exactly one entry is touched; e.g. a folder with that
                    // PNG and one photo keeps both.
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
            // This pass works on a fresh listing. After a successful delete above, the folder is
            // empty and nothing happens here; it only acts again if the first delete failed.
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
            // The prefix test limits copies to sources under storageRoot; e.g. with a root of
            // /storage/emulated/0, a source /storage/emulated/0/DCIM/a.jpg passes.
            if (imageFile.exists() && parentFile.exists() && imageFile.getAbsolutePath().startsWith(owner.activity.storageRoot.getAbsolutePath())) {
                try {
                    File outFile = new File(parentFile + "/" + imageFile.getName());
                    // A copy onto the source itself is skipped. The test ignores case, so /x/A.jpg
                    // and /x/a.jpg count as the same file.
                    if (!outFile.getAbsolutePath().equalsIgnoreCase(imageFile.getAbsolutePath())) {
                        try {
                            File uniqueOutput = owner.activity.findAvailableFile(outFile);
                            // These counters are reset after findAvailableFile returns, which
                            // leaves them at zero for the next lookup.
                            owner.activity.renameCount = 0;
                            owner.activity.renameIndex = 0;
                            owner.activity.copyFile(imageFile, uniqueOutput);
                            owner.activity.changed = true;
                            // The path recorded as changed is the one returned by findAvailableFile.
                            owner.activity.changedPaths.add(uniqueOutput.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog closes whether or not a copy happened.
        dialog.dismiss();
    }


}
