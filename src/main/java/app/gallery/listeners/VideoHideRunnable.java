/*
 * Resets the video list screen from a HideVideosTask's state: it clears selection, restores the
 * folder name as title and the selection icon, redraws the list, and toasts the outcome based on
 * the task's failed flag.
 */
package app.gallery.listeners;

import android.widget.Toast;

import com.minetia.gallery.Activity.VideoListActivity;
import com.minetia.gallery.R;

import java.io.File;

public class VideoHideRunnable implements Runnable {

    public final VideoListActivity.HideVideosTask holder;

    public VideoHideRunnable(VideoListActivity.HideVideosTask hideVideosTask) {
        this.holder = hideVideosTask;
    }

    @Override
    public void run() {
        this.holder.activity.clearSelection();
        // The adapter flag is cleared here as well as through setSelectionMode, because
        // VideoItemClickListener reads the adapter's selectionMode directly.
        this.holder.activity.adapter.selectionMode = false;
        this.holder.activity.setSelectionMode(false);
        File file = new File(this.holder.activity.folderPath);
        this.holder.activity.textTitle.setText(file.getName());
        this.holder.activity.adapter.notifyDataSetChanged();
        this.holder.activity.selectIcon.setImageResource(R.drawable.ic_menu_selection);
        try {
            // failed set gives the error text, and otherwise the success text is shown.
            Toast.makeText(this.holder.activity.getApplicationContext(), this.holder.failed ? "can`t modify this file!" : "Items Hide Successfully", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
