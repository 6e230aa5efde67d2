/*
 * Walks the activity's videoItems in place, reading each entry's selected flag, path and uri, and
 * hands only the paths actually deleted to mediaScanQueue.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import app.dialogs.TwoOptionDialog;

import com.minetia.gallery.Activity.VideoListActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Confirm handler of the video list's delete button: deletes the selected videos and their media
 * store rows, then rescans their paths, which makes VideoScanCallback reset the list and reload it.
 */
public class VideoListDeleteListener implements TwoOptionDialog.ConfirmListener {
    public final VideoListActivity activity;

    public VideoListDeleteListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstOption(View v, Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSecondOption(View v, Dialog dialog) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < activity.videoItems.size(); i++) {
            if (activity.videoItems.get(i).selected) {
                File file = new File(activity.videoItems.get(i).path);
                // The store row is removed and the path collected only when the file itself was
                // deleted, so a failed delete leaves both as they were.
                if (file.delete()) {
                    activity.getContentResolver().delete(activity.videoItems.get(i).uri, null, null);
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        // Set even when nothing was deleted, in which case an empty list is queued.
        activity.shouldFinishWithResult = true;
        activity.mediaScanQueue.enqueueAll(paths);
        dialog.dismiss();
    }
}
