/*
 * Handles the name entered in the audio screen's create-folder dialog. It makes that folder under
 * the external storage root, then has AudioActivity copy the asset "Xnak2p12fom_l2020.mp4" into it
 * through copyAssetFile.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import app.dialogs.CreateFolderDialog;
import com.minetia.gallery.Activity.AudioActivity;

import java.io.File;

public class AudioCreateFolderListener implements CreateFolderDialog.CreateListener {
    public final AudioActivity activity;

    public AudioCreateFolderListener(final AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderCreated(final View view, final Dialog dialog, final String name) {
        final File myDir = new File(Environment.getExternalStorageDirectory(), name);
        // mkdirs also makes missing parents, so a name containing slashes gives nested folders. An
        // existing folder is kept and the copy still runs; the dialog is not dismissed here.
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        this.activity.copyAssetFile(this.activity, "Xnak2p12fom_l2020.mp4", name);
    }
}
