/*
 * Popup handler for the menu on VideoListActivity. Choosing the columns item opens
 * ColumnsDialogFragment with a VideoColumnsListener, which keeps a reference back to this listener
 * and so to its activity.
 */
package app.gallery.listeners;

import android.view.MenuItem;

import app.dialogs.ColumnsDialogFragment;
import androidx.appcompat.widget.PopupMenu;
import com.minetia.gallery.Activity.VideoListActivity;
import com.minetia.gallery.R;

public class VideoColumnsMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final VideoListActivity activity;

    public VideoColumnsMenuListener(final VideoListActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the columns item opens a dialog. Every item returns true, so each click counts as
     * handled.
     */
    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        if (item.getItemId() == R.id.columns) {
            // The fragment is shown through the activity's fragment manager with an empty tag.
            new ColumnsDialogFragment(new VideoColumnsListener(this)).show(this.activity.getFragmentManager(), "");
        }
        return true;
    }
}
