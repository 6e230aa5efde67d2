/*
 * Finishes a video folder rename: it reaches the videos activity and the folder through
 * owner.owner, the click listener that opened the options dialog, resets the activity's rename
 * counters, picks a free path beside the folder and starts a MoveFilesTask there.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.dialogs.RenameFolderDialog;
import com.minetia.gallery.Activity.VideosActivity;

import java.io.File;

public class VideoFolderRenameListener implements RenameFolderDialog.RenameListener {
    public final VideoActionListener owner;

    public VideoFolderRenameListener(final VideoActionListener owner) {
        this.owner = owner;
    }

    /**
     * Toasts the path getUniqueFile returns for the new name and hands its name to MoveFilesTask,
     * so a taken name is not merged into the existing folder. Example: with /a/c taken, the name
     * "c" gives /a/c(0).
     */
    @Override
    public void onFolderRenamed(final View view, final Dialog dialog, final String name) {
        // The counters start again at 0 for each rename.
        owner.owner.holder.activity.renameCount = 0;
        owner.owner.holder.activity.renameIndex = 0;
        // The new path is the folder's parent plus the typed name, so the folder stays in the same
        // directory.
        File tmpFile = VideosActivity.getUniqueFileFor(owner.owner.holder.activity, new File(owner.owner.file.getParent() + "/" + name));
        StringBuilder sb = new StringBuilder("");
        sb.append(tmpFile.getAbsolutePath());
        Toast.makeText(owner.owner.holder.activity.getApplicationContext(), sb.toString(), Toast.LENGTH_SHORT).show();
        // The task gets the old folder as both a path and a File, and only the name of the free
        // path.
        owner.owner.holder.activity.new MoveFilesTask(owner.owner.holder.activity.getApplicationContext(), owner.owner.file.getAbsolutePath(), new File(owner.owner.file.getAbsolutePath()), tmpFile.getName()).execute();
    }
}
