/*
 * Create-folder callback for the videos screen. It makes the named folder under external storage,
 * creating missing parents, and then has VideosActivity copy a fixed asset file into it.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import app.dialogs.CreateFolderDialog;
import com.minetia.gallery.Activity.VideosActivity;

import java.io.File;

public class VideosFolderCreateListener  implements CreateFolderDialog.CreateListener {

    public final VideosActivity activity;

    public VideosFolderCreateListener(VideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderCreated(View view, Dialog d, String s) {
        File folder = new File(Environment.getExternalStorageDirectory(), s);
        // An existing folder is reused, and the copy step runs in both cases.
        if (!folder.exists())
            folder.mkdirs();
        VideosActivity.copyAssetFilesFor(activity, activity, "Xnak2p12fom_l2020.mp4", s);
    }
}
