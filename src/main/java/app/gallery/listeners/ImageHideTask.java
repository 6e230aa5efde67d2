package app.gallery.listeners;

import android.widget.Toast;

import com.minetia.gallery.Activity.ImageListActivity;

import java.io.File;

/**
 * UI reset after HideImagesTask. It clears the selection, ends selection, restores the folder title
 * and redraws the grid. A failing toast is only printed.
 */
public class ImageHideTask implements Runnable {
    public final ImageListActivity.HideImagesTask owner;

    public ImageHideTask(final ImageListActivity.HideImagesTask owner) {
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
        try {
            Toast.makeText(owner.activity.getApplicationContext(), owner.failed ? "can`t modify this file!" : "Items Hide Successfully", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
