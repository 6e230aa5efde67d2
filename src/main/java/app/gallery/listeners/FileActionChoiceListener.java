/*
 * Acts on the entry picked in the Delete/Rename list that FileActionClickListener shows for its
 * file. Both actions first require the file's absolute path to begin with the activity's
 * storageRoot path, or a toast refuses. Delete then asks for confirmation through
 * DeleteFileListener, and rename opens RenameFolderDialog wired to RenameFileListener.
 */
package app.gallery.listeners;

import android.os.Bundle;
import android.widget.Toast;

import app.dialogs.BottomListDialog;
import app.dialogs.RenameFolderDialog;
import app.dialogs.TwoOptionDialog;

public class FileActionChoiceListener implements BottomListDialog.ItemSelectedListener {
    public final FileActionClickListener owner;

    public FileActionChoiceListener(FileActionClickListener fileActionClickListener) {
        owner = fileActionClickListener;
    }

    // 0 = delete, 1 = rename; only files under the storage root may be changed.
    @Override
    public void onItemSelected(int i) {
        if (i == 0) {
            // The check is a plain string prefix: with storageRoot /storage/emulated/0, the path
            // /storage/emulated/0/DCIM passes and /mnt/usb/DCIM gets the toast.
            if (owner.file.getAbsolutePath().startsWith(owner.holder.activity.storageRoot.getAbsolutePath())) {
                new TwoOptionDialog(new DeleteFileListener(this)).show(owner.holder.activity.getFragmentManager(), "");
            } else {
                Toast.makeText(owner.holder.activity, "can`t modify this file!", Toast.LENGTH_SHORT).show();
            }
        } else if (i == 1) {
            try {
                if (owner.file.getAbsolutePath().startsWith(owner.holder.activity.storageRoot.getAbsolutePath())) {
                    RenameFolderDialog renameFolderDialog = new RenameFolderDialog(new RenameFileListener(this));
                    try {
                        Bundle bundle = new Bundle();
                        // The dialog receives the file's current name under the key filename.
                        bundle.putString("filename", owner.file.getName());
                        renameFolderDialog.setArguments(bundle);
                        renameFolderDialog.show(owner.holder.activity.getFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(owner.holder.activity.getApplicationContext(), "can`t modify this file!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
