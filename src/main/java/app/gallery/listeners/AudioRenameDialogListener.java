package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.dialogs.RenameFolderDialog;
import com.minetia.gallery.Activity.AudioActivity;

import java.io.File;

/**
 * Rename handler for audio folders. It toasts the path getUniqueFile returns and hands that free
 * name to FileMoveTask, so a taken name (the folder's own among them) is not merged into.
 */
public class AudioRenameDialogListener implements RenameFolderDialog.RenameListener {
    public final AudioActionListener owner;

    public AudioRenameDialogListener(final AudioActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFolderRenamed(final View view, final Dialog dialog, final String name) {
        // The candidate is the parent directory plus the new name; for example, /a/b.mp3 with
        // "c.mp3" gives /a/c.mp3.
        File tmpFile = owner.owner.holder.activity.getUniqueFile(new File(owner.owner.file.getParent() + "/" + name));
        StringBuilder sb = new StringBuilder("");
        sb.append(tmpFile.getAbsolutePath());
        Toast.makeText(owner.owner.holder.activity.getApplicationContext(), sb.toString(), Toast.LENGTH_SHORT).show();
        owner.owner.holder.activity.new FileMoveTask(owner.owner.holder.activity.getApplicationContext(), owner.owner.file.getAbsolutePath(), new File(owner.owner.file.getAbsolutePath()), tmpFile.getName()).execute();
    }
}
