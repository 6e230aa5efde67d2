/*
 * Handles the image list's options popup. The columns item opens a ColumnsDialogFragment whose
 * callback, an ImageListColumnsListener, reaches back through this listener's activity to reset
 * the grid. Every item returns true.
 */
package app.gallery.listeners;

import android.app.DialogFragment;
import android.view.MenuItem;

import app.dialogs.ColumnsDialogFragment;
import com.minetia.gallery.Activity.ImageListActivity;
import com.minetia.gallery.R;
import androidx.appcompat.widget.PopupMenu;

public class ImageListOptionsMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * ImageListColumnsListener reads the grid view, adapter and items through this field.
     */
    public final ImageListActivity activity;

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_columns: {
                DialogFragment newFragment = new ColumnsDialogFragment(new ImageListColumnsListener(this));
                newFragment.show(activity.getFragmentManager(), "");
                return true;
            }
        }
        return true;
    }
    public ImageListOptionsMenuListener(ImageListActivity activity) {
        this.activity = activity;
    }
}
