/*
 * Resets VideoListActivity after a media scan: it clears and ends the selection, restores the
 * title to the folder name, redraws the grid and resets the select icon. It then rebuilds the list
 * loader after a delay.
 */
package app.gallery.listeners;

import android.os.Handler;

import java.io.File;

public class ScanRefreshTask implements Runnable {
    public final VideoScanCallback owner;

    public ScanRefreshTask(final VideoScanCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.clearSelection();
        owner.activity.adapter.selectionMode = false;
        // The title shows only the last path segment, so a folder at /sdcard/Movies shows
        // "Movies".
        File file = new File(owner.activity.folderPath);
        owner.activity.textTitle.setText(file.getName());
        owner.activity.setSelectionMode(false);
        owner.activity.adapter.notifyDataSetChanged();
        owner.activity.selectIcon.setImageResource(2131231031);
        // Loader 213 is destroyed here. VideoListLoaderRestartTask is then posted 1000 ms later on this
        // thread's looper.
        owner.activity.getLoaderManager().destroyLoader(213);
        new Handler().postDelayed(new VideoListLoaderRestartTask(this), 1000);
    }
}
