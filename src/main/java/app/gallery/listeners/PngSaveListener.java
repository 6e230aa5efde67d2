/*
 * Creates a folder under external storage named as typed in CreateFolderDialog. It writes an app
 * drawable into that folder as a fixed-name PNG and queues the file on the activity's scanQueue.
 * The copy and move listeners delete this file again when it is the only entry in the folder they
 * target.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import com.minetia.gallery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.dialogs.CreateFolderDialog;

public class PngSaveListener implements CreateFolderDialog.CreateListener {

    public PngSaveListener(PhotosMenuListener photosMenuListener) {
        parent = photosMenuListener;
    }

    public final PhotosMenuListener parent;

    @Override
    public void onFolderCreated(View v, Dialog dialog, String path) {
        // The typed name is resolved against the external storage root, e.g. Trips becomes the
        // root followed by /Trips.
        File folder = new File(Environment.getExternalStorageDirectory(), path);
        if (!folder.exists())
            folder.mkdirs();
        Bitmap bm = BitmapFactory.decodeResource(parent.owner.activity.getResources(), R.drawable.fav);
        File f = new File(folder, "Xnak2p12fom_l082.png");
        try {
            FileOutputStream out = new FileOutputStream(f);
            // The quality value of 100 has no effect for PNG, which is lossless.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is queued even if writing failed above.
        parent.owner.activity.scanQueue.enqueue(f.getAbsolutePath());
    }
}
