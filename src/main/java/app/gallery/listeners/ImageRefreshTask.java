package app.gallery.listeners;

import com.minetia.gallery.Activity.ImageListActivity;

import java.io.File;

/**
 * UI reset after PasteImagesTask. It clears the selection, ends selection, restores the title and
 * redraws the grid; unlike ImageHideTask, it shows no toast.
 */
public class ImageRefreshTask implements Runnable {
    public final ImageListActivity.PasteImagesTask owner;

    public ImageRefreshTask(final ImageListActivity.PasteImagesTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.clearSelection();
        owner.activity.gridAdapter.checkedOnly = false;
        owner.activity.setSelectionMode(false);
        File file = new File(owner.activity.folderPath);
        owner.activity.titleView.setText(file.getName());
        owner.activity.gridAdapter.notifyDataSetChanged();
        owner.activity.selectAll.setImageResource(2131231031);
    }
}
