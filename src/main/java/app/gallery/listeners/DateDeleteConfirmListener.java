/*
 * Deletes the item on the date viewer's current pager page once the user confirms. The second
 * option deletes that file. Only on success does it mark the activity changed, remove the page
 * from the adapter and delete the media-store row. Either way it logs the result and closes the
 * dialog.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import com.minetia.gallery.Activity.DateViewrActivity;

import java.io.File;

import app.dialogs.TwoOptionDialog;

public class DateDeleteConfirmListener implements TwoOptionDialog.ConfirmListener {

    public DateDeleteConfirmListener(DateViewrActivity dateViewrActivity) {
        activity = dateViewrActivity;
    }

    public final DateViewrActivity activity;


    @Override
    public void onFirstOption(View v, Dialog dialog) {
        // The first option cancels, and nothing is deleted.
        dialog.dismiss();
    }

    @Override
    public void onSecondOption(View v, Dialog dialog) {

        int posi = activity.viewPager.getCurrentItem();
        File file = new File(activity.mediaItems.get(posi).path);
        // The URI is read before removeItem runs, so the row that is deleted belongs to the page
        // that was shown.
        Uri uri = activity.mediaItems.get(posi).uri;

        boolean deleted = file.delete();
        if (deleted) {
            activity.changed = true;
            activity.adapter.removeItem(posi);
            activity.getContentResolver().delete(uri, null, null);
            System.out.println(new StringBuilder("file Deleted :").append(uri.getPath()).toString());
        } else {
            System.out.println(new StringBuilder("file not Deleted :").append(uri.getPath()).toString());
        }

        dialog.dismiss();
    }
}
