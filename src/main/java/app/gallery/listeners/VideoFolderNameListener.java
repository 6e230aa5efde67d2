/*
 * Handles the create-folder dialog result for the video options menu: it creates the named folder
 * under external storage if absent, then calls VideosActivity.copyAssetFilesFor with a fixed asset
 * name and the folder name.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import app.dialogs.CreateFolderDialog;
import com.minetia.gallery.Activity.VideosActivity;

import java.io.File;

public class VideoFolderNameListener implements CreateFolderDialog.CreateListener {
    public final VideoOptionsMenuListener owner;

    public VideoFolderNameListener(VideoOptionsMenuListener videoOptionsMenuListener) {
        owner = videoOptionsMenuListener;
    }

    @Override
    public void onFolderCreated(View view, Dialog dialog, String str) {
        File file = new File(Environment.getExternalStorageDirectory(), str);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The same activity object is passed for both of the leading parameters.
        VideosActivity.copyAssetFilesFor(owner.owner.activity, owner.owner.activity, "Xnak2p12fom_l2020.mp4", str);
    }
}
