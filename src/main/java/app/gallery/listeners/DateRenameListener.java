/*
 * Renames the date viewer's current file to the name typed in RenameFolderDialog and keeps its
 * extension. After a successful rename it updates imagePath, puts a copy of the current MediaItem
 * that carries the new path in its place, marks the activity changed and asks the media scanner to
 * index the new file.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.view.View;

import java.io.File;

import app.dialogs.RenameFolderDialog;
import model.MediaItem;

public class DateRenameListener implements RenameFolderDialog.RenameListener {

    public DateRenameListener(DateViewerMenuListener menuListener, File file) {
        owner = menuListener;
        f = file;
    }

    public final DateViewerMenuListener owner;
    public final File f;

    @Override
    public void onFolderRenamed(View v, Dialog dialog, String path) {
        // The extension runs from the last dot, e.g. photo.v2.jpg gives .jpg. A name with no dot
        // makes lastIndexOf return -1, and substring then throws.
        final String extension = f.getName().substring(f.getName().lastIndexOf("."));
        owner.activity.renameCount = 0;
        owner.activity.renameIndex = 0;
        // With the typed name trip and extension .jpg, the candidate is the parent folder plus
        // /trip.jpg, passed to findAvailableFile after the counters are reset to zero.
        final File newFile = owner.activity.findAvailableFile(new File(f.getParent() + "/" + path + extension));
        if (f.renameTo(newFile)) {
            owner.activity.imagePath = newFile.getAbsolutePath();
            final MediaItem item = owner.activity.mediaItems.get(owner.activity.viewPager.getCurrentItem());
            // Only the path changes. The uri, kind, date, height and width are copied from the
            // old item.
            final MediaItem media = new MediaItem(item.uri, newFile.getAbsolutePath(), item.isVideo, item.date, item.height, item.width);
            // A remove followed by an add at the same index keeps the list's length and order the
            // same.
            owner.activity.mediaItems.remove(owner.activity.viewPager.getCurrentItem());
            owner.activity.mediaItems.add(owner.activity.viewPager.getCurrentItem(), media);
            owner.activity.changed = true;
            try {
                // The scan has no callback; any failure to start it is only printed.
                MediaScannerConnection.scanFile(owner.activity.getApplicationContext(), new String[]{newFile.getAbsolutePath()}, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
