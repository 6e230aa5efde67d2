/*
 * Completion step for CopyOrMoveTask of VideoListActivity. It reaches the activity through the
 * task's activity field and restores the list to its non-selection state.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.VideoListActivity;
import com.minetia.gallery.R;

import java.io.File;

public class VideoCopyOrMoveFinishedRunnable implements Runnable {

    /**
     * The finished task; only its activity field is used.
     */
    public final VideoListActivity.CopyOrMoveTask holder;

    public VideoCopyOrMoveFinishedRunnable(VideoListActivity.CopyOrMoveTask copyOrMoveTask) {
        this.holder = copyOrMoveTask;
    }

    @Override
    public void run() {
        // Resets the list after a copy or move: clears the selection, drops the adapter flag and
        // mode, restores the folder name as the title, redraws, and sets the toggle back to
        // the selection icon.
        this.holder.activity.clearSelection();
        this.holder.activity.adapter.selectionMode = false;
        this.holder.activity.setSelectionMode(false);
        // The title is the last segment of folderPath; for example, /x/Movies shows Movies.
        File file = new File(this.holder.activity.folderPath);
        this.holder.activity.textTitle.setText(file.getName());
        this.holder.activity.adapter.notifyDataSetChanged();
        this.holder.activity.selectIcon.setImageResource(R.drawable.ic_menu_selection);
    }
}
