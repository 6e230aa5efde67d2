package app.gallery.listeners;

import com.minetia.gallery.Activity.ImageListActivity;
import com.minetia.gallery.R;

import java.io.File;

/**
 * Resets the image list screen: clears selection, ends selection, titles it with the
 * folder name and redraws.
 */
public class ImageListRefreshRunnable implements Runnable {
    public final ImageListActivity activity;

    public ImageListRefreshRunnable(ImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clearSelection();
        activity.gridAdapter.checkedOnly = false;
        activity.setSelectionMode(false);
        File file = new File(activity.folderPath);
        // getName keeps the last path segment; "/storage/DCIM" shows "DCIM".
        activity.titleView.setText(file.getName());
        activity.gridAdapter.notifyDataSetChanged();
        activity.selectAll.setImageResource(R.drawable.ic_check_box_outline_blank_black_24dp);
    }
}
