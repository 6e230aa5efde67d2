/*
 * When the create-folder dialog reports a name, makes that folder under the external storage root,
 * writes the folderpicker_folder drawable into it as a PNG under a fixed file name, and queues the
 * file's path on activity.scanQueue.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import com.minetia.gallery.Activity.PhotosActivity;
import com.minetia.gallery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.dialogs.CreateFolderDialog;

public class LogoSaver implements CreateFolderDialog.CreateListener {
    public final PhotosActivity activity;

    public LogoSaver(PhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderCreated(View v, Dialog dialog, String Text) {
        // mkdirs also makes missing parents, so a Text of Trips/Beach creates both levels.
        File folder = new File(Environment.getExternalStorageDirectory(), Text);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.folderpicker_folder);
        File file = new File(folder, "Xnak2p12fom_l082.png");
        try {
            // If the folder couldn't be made, this constructor throws an IOException that the
            // catch prints, and the path is still enqueued below.
            FileOutputStream outplay = new FileOutputStream(file);
            icon.compress(Bitmap.CompressFormat.PNG, 100, outplay);
            outplay.flush();
            outplay.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.scanQueue.enqueue(file.getAbsolutePath());
    }
}
