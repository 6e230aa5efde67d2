package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.dialogs.RenameFolderDialog;
import com.minetia.gallery.Activity.PhotosActivity;

import java.io.File;

public class RenameFileListener implements RenameFolderDialog.RenameListener {
    public final FileActionChoiceListener owner;

    public RenameFileListener(FileActionChoiceListener fileActionChoiceListener) {
        owner = fileActionChoiceListener;
    }

    @Override
    public void onFolderRenamed(View view, Dialog dialog, String str) {
        // The counters start again at 0 for each rename, as in MoveFileCallback.
        owner.owner.holder.activity.renameCount = 0;
        owner.owner.holder.activity.suffixIndex = 0;
        // The candidate path is the typed name inside the file's current parent folder.
        File uniqueFileFor = PhotosActivity.getUniqueFileFor(owner.owner.holder.activity, new File(owner.owner.file.getParent() + "/" + str));
        // The toast shows the path from getUniqueFileFor.
        Toast.makeText(owner.owner.holder.activity.getApplicationContext(), new StringBuilder("").append(uniqueFileFor.getAbsolutePath()).toString(), Toast.LENGTH_SHORT).show();
        // The task gets the current path, its File and the free name, so a taken name is not merged
        // into the existing folder.
        owner.owner.holder.activity.new MoveFilesTask(owner.owner.holder.activity.getApplicationContext(), owner.owner.file.getAbsolutePath(), new File(owner.owner.file.getAbsolutePath()), uniqueFileFor.getName()).execute(new String[0]);
    }
}
