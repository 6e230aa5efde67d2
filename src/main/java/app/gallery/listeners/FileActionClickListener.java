/*
 * Handles a click for one album entry: it shows a bottom list with Delete at index 0 and Rename at
 * index 1, and FileActionChoiceListener acts on the pick for this file and adapter.
 */
package app.gallery.listeners;

import android.view.View;

import app.dialogs.BottomListDialog;
import com.minetia.gallery.Activity.PhotosActivity;

import java.io.File;

public class FileActionClickListener implements View.OnClickListener {
    public final PhotosActivity.AlbumAdapter holder;
    public final File file;

    public FileActionClickListener(PhotosActivity.AlbumAdapter albumAdapter, File file) {
        holder = albumAdapter;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        BottomListDialog newInstance = BottomListDialog.newInstance("Jordan", new String[]{"Delete", "Rename"});
        try {
            newInstance.show(holder.activity.getFragmentManager(), "dialog");
        } catch (Exception e) {
        }
        // The listener is attached after show and is still set when show throws, whose error is
        // discarded.
        newInstance.listener = new FileActionChoiceListener(this);
    }
}
