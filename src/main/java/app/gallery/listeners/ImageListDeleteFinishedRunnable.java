package app.gallery.listeners;

import com.minetia.gallery.R;

import java.io.File;

/**
 * Resets the image list screen after a delete: clears selection, ends selection, shows the folder
 * name and redraws.
 */
public class ImageListDeleteFinishedRunnable implements Runnable {
    public final ImageListDeleteDialogListener owner;

    public ImageListDeleteFinishedRunnable(ImageListDeleteDialogListener o) {
        owner = o;
    }

    @Override
    public void run() {
        owner.activity.clearSelection();
        owner.activity.gridAdapter.checkedOnly = false;
        owner.activity.setSelectionMode(false);
        // The title is the last path segment of folderPath.
        File file = new File(owner.activity.folderPath);
        owner.activity.titleView.setText(file.getName());
        owner.activity.gridAdapter.notifyDataSetChanged();
        owner.activity.selectAll.setImageResource(R.drawable.ic_check_box_outline_blank_black_24dp);
    }
}
