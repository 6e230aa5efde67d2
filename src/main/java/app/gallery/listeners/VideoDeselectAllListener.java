/*
 * Click handler on VideoListActivity that leaves selection mode when every item is selected. It
 * clears the selection and resets the title, the adapter and the select icon.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.VideoListActivity;

import java.io.File;

public class VideoDeselectAllListener implements View.OnClickListener {
    public final VideoListActivity activity;

    public VideoDeselectAllListener(final VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Acts only when every item is selected. It then applies the same reset as
        // ScanRefreshTask, without the loader restart.
        if (this.activity.allSelected()) {
            this.activity.clearSelection();
            this.activity.adapter.selectionMode = false;
            // The title shows the last segment of folderPath.
            File file = new File(this.activity.folderPath);
            this.activity.textTitle.setText(file.getName());
            this.activity.setSelectionMode(false);
            this.activity.adapter.notifyDataSetChanged();
            // The icon is set by a raw resource number rather than an R constant.
            this.activity.selectIcon.setImageResource(2131231031);
        }
    }
}
