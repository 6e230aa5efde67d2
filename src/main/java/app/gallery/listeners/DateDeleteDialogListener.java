/*
 * Deletes the selected items on the date screen after the user confirms. Only files whose absolute
 * path begins with the activity's storageDir are collected. Each one that still exists is deleted
 * from disk, and its content URI is removed through the ContentResolver. All collected paths are
 * then handed to mediaRefresher, and one second later DateDeleteFinishedRunnable ends selection
 * mode.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import app.dialogs.TwoOptionDialog;

import com.minetia.gallery.Activity.DateActivity;

import java.io.File;
import java.util.ArrayList;

public class DateDeleteDialogListener implements TwoOptionDialog.ConfirmListener {
    public final DateActivity activity;

    public DateDeleteDialogListener(DateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSecondOption(View v, Dialog dialog) {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<Uri> uris = new ArrayList<>();
        // paths and uris are filled together, so index i in each list refers to the same item.
        for (int i = 0; i < activity.mediaItems.size(); i++) {
            if (activity.mediaItems.get(i).selected) {
                if (new File(activity.mediaItems.get(i).path).getAbsolutePath().startsWith(activity.storageDir.getAbsolutePath())) {
                    paths.add(activity.mediaItems.get(i).path);
                    uris.add(activity.mediaItems.get(i).uri);
                }
            }
        }
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            if (file.exists()) {
                file.delete();
                activity.getContentResolver().delete(uris.get(i), null, null);
            }
        }
        activity.mediaRefresher.enqueueAll(paths);
        new Handler().postDelayed(new DateDeleteFinishedRunnable(this), 1000);
        dialog.dismiss();
    }

    @Override
    public void onFirstOption(View v, Dialog dialog) {
        dialog.dismiss();
    }
}
