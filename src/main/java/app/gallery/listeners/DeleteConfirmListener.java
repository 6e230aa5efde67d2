/*
 * Runs the delete once the user answers the TwoOptionDialog opened from DateMenuItemListener. The
 * second option removes the selected DateActivity items from disk and from the content resolver,
 * queues their paths with mediaRefresher and schedules a DeleteRunnable one second later. The
 * first option only dismisses the dialog.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import app.dialogs.TwoOptionDialog;

import java.io.File;
import java.util.ArrayList;

public class DeleteConfirmListener implements TwoOptionDialog.ConfirmListener {
    public final DateMenuItemListener owner;

    public DeleteConfirmListener(DateMenuItemListener dateMenuItemListener) {
        this.owner = dateMenuItemListener;
    }

    @Override
    public void onSecondOption(View view, Dialog dialog) {
        // Paths and URIs go into two parallel lists with matching indexes; the second loop pairs
        // them by index.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // Only selected items inside the storage directory are deleted
        for (int i = 0; i < this.owner.activity.mediaItems.size(); i++) {
            // Example: with storageDir /storage/x, a selected item at /storage/x/a.jpg qualifies,
            // while a selected one at /sdcard/y.jpg is skipped.
            if (this.owner.activity.mediaItems.get(i).selected && new File(this.owner.activity.mediaItems.get(i).path).getAbsolutePath().startsWith(this.owner.activity.storageDir.getAbsolutePath())) {
                arrayList.add(this.owner.activity.mediaItems.get(i).path);
                arrayList2.add(this.owner.activity.mediaItems.get(i).uri);
            }
        }
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            File file = new File((String) arrayList.get(i2));
            if (file.exists()) {
                file.delete();
                // The media store row is removed only for files that still existed on disk.
                this.owner.activity.getContentResolver().delete((Uri) arrayList2.get(i2), null, null);
            }
        }
        // enqueueAll gets every collected path, including ones whose file was already gone.
        this.owner.activity.mediaRefresher.enqueueAll(arrayList);
        // Handler() binds to the calling thread's looper, so DeleteRunnable runs on that thread
        // about 1000 ms later.
        new Handler().postDelayed(new DeleteRunnable(this), 1000);
        dialog.dismiss();
    }

    @Override
    public void onFirstOption(View view, Dialog dialog) {
        dialog.dismiss();
    }
}
