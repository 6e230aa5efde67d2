/*
 * Handles the folder chosen for the video viewer's copy action. It first deletes a lone fixed-name
 * file from the target, checking twice on fresh listings, and records that path. The copy needs
 * these: the source and target exist, the source lies under storageRoot, and the target path
 * differs from the source. It then resets the rename counters, takes a free name from
 * makeUniqueFile, copies the file and records the new path. Unlike DateCopyListener, it sets no
 * changed flag.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import com.minetia.gallery.Activity.VideoViewrActivity;

import java.io.File;

import app.dialogs.ActionDialog;

/**
 * Copies the video at sourcePath into the picked folder.
 */
public class VideoCopyListener implements ActionDialog.ActionListener{

    public VideoCopyListener(VideoViewerMenuListener videoViewerMenuListener, String videoPath) {
        owner = videoViewerMenuListener;
        sourcePath = videoPath;
    }

    public final VideoViewerMenuListener owner;
    public final String sourcePath;


    @Override
    public void onFolderSelected(View v, final Dialog dialog, final String outputPath) {
        System.out.println("======= ^^^^^ " + outputPath);
        final File parentFile = new File(outputPath);
        try {
            // A null listing from an unreadable outputPath throws here, and the outer catch skips
            // the step.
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
            // The repeat works on a fresh listing; it acts only if the first delete left the file
            // in place.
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
            File videoPath = new File(sourcePath);
            // The prefix test limits copies to videos under storageRoot; e.g. a root of
            // /storage/emulated/0 accepts /storage/emulated/0/Movies/v.mp4.
            if (videoPath.exists() && parentFile.exists() && videoPath.getAbsolutePath().startsWith(owner.activity.storageRoot.getAbsolutePath())) {
                try {
                    File outFile = new File(parentFile + "/" + videoPath.getName());
                    // A copy onto the source itself is skipped, and the test ignores case.
                    if (!outFile.getAbsolutePath().equalsIgnoreCase(videoPath.getAbsolutePath())) {
                        try {
                            // Here the counters are reset before makeUniqueFile runs, so its
                            // search starts from zero.
                            owner.activity.renameAttempts = 0;
                            owner.activity.renameSuffix = 0;
                            File uniqueOutput = owner.activity.makeUniqueFile(outFile);
                            owner.activity.copyFile(videoPath, uniqueOutput);
                            // Only the new copy's path is recorded; the source stays where it was.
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
