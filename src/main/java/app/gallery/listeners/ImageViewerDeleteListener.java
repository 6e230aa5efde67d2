/*
 * Confirm handler for the viewer's delete prompt. The image is chosen by the pager's current item
 * and its file is deleted from disk. Only if that succeeds is its path added to local_paths, its
 * page removed from imageAdapter and its content uri deleted from the media store.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import com.minetia.gallery.Activity.ImageViewrActivity;
import app.dialogs.TwoOptionDialog;

import java.io.File;

/**
 * Confirm deletes the image currently shown in the pager. Cancel only closes the dialog.
 */
public class ImageViewerDeleteListener implements TwoOptionDialog.ConfirmListener {
    public final ImageViewrActivity activity;

    public ImageViewerDeleteListener(ImageViewrActivity imageViewrActivity) {
        this.activity = imageViewrActivity;
    }

    @Override
    public void onSecondOption(View view, Dialog dialog) {
        try {
            // The path and the uri are read from the same entry, images at pager.getCurrentItem().
            File file = new File(activity.images.get(activity.pager.getCurrentItem()).path);
            Uri contentUri = activity.images.get(activity.pager.getCurrentItem()).uri;
            // The adapter and media store are touched only when the file itself was deleted. On
            // failure only a message is printed.
            if (file.delete()) {
                try {
                    // The order is: record the path, drop the page, then delete the media store
                    // row. One try covers all three, so a failure stops the later steps while the
                    // file stays deleted.
                    activity.local_paths.add(file.getAbsolutePath());
                    activity.imageAdapter.removeImage(activity.pager.getCurrentItem());
                    activity.getContentResolver().delete(contentUri, null, null);
                    System.out.println("file Deleted :" + activity.images.get(activity.pager.getCurrentItem()).uri.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // When the file could not be deleted, no item is removed and the page stays in
                    // the pager.
                    System.out.println("file not Deleted :" + activity.images.get(activity.pager.getCurrentItem()).uri.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is dismissed whatever happened above, including caught exceptions.
        dialog.dismiss();
    }

    @Override
    public void onFirstOption(View view, Dialog dialog) {
        // Cancel button, which changes nothing.
        dialog.dismiss();
    }
}
