package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.dialogs.RenameFolderDialog;
import app.util.LogMessageBuilder;
import com.minetia.gallery.Activity.PhotosActivity;

import java.io.File;

public class RenameFileListener implements RenameFolderDialog.RenameListener {
    public final FileActionChoiceListener owner;

    public RenameFileListener(FileActionChoiceListener fileActionChoiceListener) {
        owner = fileActionChoiceListener;
    }

    @Override
    public void onFolderRenamed(View view, Dialog dialog, String str) {
        // The candidate path is the typed name inside the file's current parent folder.
        File uniqueFileFor = PhotosActivity.getUniqueFileFor(owner.owner.holder.activity, new File(owner.owner.file.getParent() + "/" + str));
        // Duration 0 is Toast.LENGTH_SHORT; the toast shows the path from getUniqueFileFor.
        Toast.makeText(owner.owner.holder.activity.getApplicationContext(), LogMessageBuilder.builder("").append(uniqueFileFor.getAbsolutePath()).toString(), 0).show();
        // The task gets the current path, its File and the raw typed name.
        owner.owner.holder.activity.new RenameFileTask(owner.owner.holder.activity.getApplicationContext(), owner.owner.file.getAbsolutePath(), new File(owner.owner.file.getAbsolutePath()), str).execute(new String[0]);
    }
}
