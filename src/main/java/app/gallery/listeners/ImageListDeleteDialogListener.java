/*
 * Deletes the image list's selected items once the user picks the dialog's second option, while
 * the first option only dismisses it. Every selected item is collected, and each file that still
 * exists is deleted along with its content URI. The collected paths go to mediaHelper, and
 * ImageListDeleteFinishedRunnable resets the screen one second later.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import app.dialogs.TwoOptionDialog;

import com.minetia.gallery.Activity.ImageListActivity;

import java.io.File;
import java.util.ArrayList;

public class ImageListDeleteDialogListener implements TwoOptionDialog.ConfirmListener {
    public final ImageListActivity activity;

    public ImageListDeleteDialogListener(ImageListActivity imageListActivity) {
        this.activity = imageListActivity;
    }

    @Override
    public void onSecondOption(View v, Dialog dialog) {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < activity.items.size(); i++) {
            if (activity.items.get(i).selected) {
                paths.add(activity.items.get(i).path);
                uris.add(activity.items.get(i).uri);
            }
        }
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            if (file.exists()) {
                // Set only when at least one selected file existed, so a selection of missing
                // files leaves it unchanged.
                activity.hasChanges = true;
                file.delete();
                activity.getContentResolver().delete(uris.get(i), null, null);
            }
        }
        activity.mediaHelper.enqueueAll(paths);
        new Handler().postDelayed(new ImageListDeleteFinishedRunnable(this), 1000);
        dialog.dismiss();
    }

    @Override
    public void onFirstOption(View v, Dialog dialog) {
        dialog.dismiss();
    }
}
