package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.dialogs.RenameFolderDialog;
import util.LogMessageBuilder;
import com.minetia.gallery.Activity.VideosActivity;

import java.io.File;

public class VideoRenameListener2 implements RenameFolderDialog.RenameListener {
    public final VideoActionListener owner;

    public VideoRenameListener2(final VideoActionListener owner) {
        this.owner = owner;
    }

    /**
     * Toasts the path getUniqueFile returns for the new name. MoveFilesTask still gets the original
     * path and the raw name, not that path. Example: /a/b.mp4 with name "c.mp4" gives candidate
     * /a/c.mp4.
     */
    @Override
    public void onFolderRenamed(final View view, final Dialog dialog, final String name) {
        File tmpFile = VideosActivity.getUniqueFileFor(owner.owner.holder.activity, new File(owner.owner.file.getParent() + "/" + name));
        StringBuilder sb = LogMessageBuilder.create("");
        sb.append(tmpFile.getAbsolutePath());
        Toast.makeText(owner.owner.holder.activity.getApplicationContext(), sb.toString(), Toast.LENGTH_SHORT).show();
        owner.owner.holder.activity.new MoveFilesTask(owner.owner.holder.activity.getApplicationContext(), owner.owner.file.getAbsolutePath(), new File(owner.owner.file.getAbsolutePath()), name).execute();
    }
}
