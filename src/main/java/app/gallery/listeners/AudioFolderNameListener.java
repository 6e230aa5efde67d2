/*
 * Handles the create-folder dialog result for the audio options menu: it makes the named folder
 * under external storage if it is absent, then asks the activity to copy a fixed asset into that
 * folder name.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import app.dialogs.CreateFolderDialog;
import com.minetia.gallery.Activity.AudioActivity;

import java.io.File;

public class AudioFolderNameListener implements CreateFolderDialog.CreateListener {
    public final AudioOptionsMenuListener owner;

    public AudioFolderNameListener(AudioOptionsMenuListener audioOptionsMenuListener) {
        owner = audioOptionsMenuListener;
    }

    @Override
    public void onFolderCreated(View view, Dialog dialog, String str) {
        // The name is taken relative to external storage, so a name like Music/New gives a nested
        // folder, and mkdirs also creates missing parents.
        File file = new File(Environment.getExternalStorageDirectory(), str);
        if (!file.exists()) {
            file.mkdirs();
        }
        owner.owner.activity.copyAssetFile(owner.owner.activity, "Xnak2p12fom_l2020.mp4", str);
    }
}
