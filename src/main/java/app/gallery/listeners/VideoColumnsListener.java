/*
 * Sets the video grid's column count and redraws it. The count comes from
 * MyApplication.launchCounter when that is nonzero; otherwise it is worked out from the number of
 * loaded video items.
 */
package app.gallery.listeners;

import app.dialogs.ColumnsDialogFragment;
import util.ColumnCalculator;
import com.minetia.gallery.MyApplication;

public class VideoColumnsListener implements ColumnsDialogFragment.ColumnsCallback {
    public final VideoColumnsMenuListener owner;

    public VideoColumnsListener(final VideoColumnsMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onColumnsChanged(int columns) {
        // A stored column count of 0 means the count is derived from the number of items
        if (MyApplication.launchCounter == 0) {
            // ColumnCalculator turns the current size of videoItems into a count.
            columns = ColumnCalculator.columnsFor(owner.activity.videoItems.size());
            this.owner.activity.gridView.setNumColumns(columns);
        } else {
            this.owner.activity.gridView.setNumColumns(MyApplication.launchCounter);
        }
        // The redraw is needed so the cells lay out for the new count.
        owner.activity.adapter.notifyDataSetChanged();
    }
}
