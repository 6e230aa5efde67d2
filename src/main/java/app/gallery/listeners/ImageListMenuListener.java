/*
 * Handles the image list's selection popup. Copy, move and delete first rebuild
 * activity.pendingItems from the selected items, in list order. Copy and move then open an
 * ActionDialog whose operationStatus is true for copy and false for move, with a listener that
 * holds this one. Delete sets hasChanges and runs the activity's HideImagesTask. Select all marks
 * the items and refreshes the grid, title and icon. Every id, known or not, returns true.
 */
package app.gallery.listeners;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.MenuItem;

import app.dialogs.ActionDialog;
import com.minetia.gallery.Activity.ImageListActivity;
import com.minetia.gallery.R;
import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;

public class ImageListMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * Its items, pendingItems and views are read or written by every menu action, and the copy and
     * move listeners reach the activity through this field.
     */
    public final ImageListActivity activity;

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()){
            case R.id.menu_copy:
            {
                // A new list is built each time, so entries from an earlier action never carry
                // over.
                activity.pendingItems = new ArrayList<>();
                for(int i=0; i < activity.items.size(); i++){
                    if(activity.items.get(i).selected)
                        activity.pendingItems.add(activity.items.get(i));
                }
                DialogFragment newFragment = new ActionDialog(new ImageListCopyListener(ImageListMenuListener.this));
                Bundle args = new Bundle();
                args.putBoolean("operationStatus",true);
                newFragment.setArguments(args);
                newFragment.show(activity.getFragmentManager(), "");
                return true;
            }
            case R.id.menu_move:
            {
                activity.pendingItems = new ArrayList<>();
                for(int i=0; i < activity.items.size(); i++){
                    if(activity.items.get(i).selected)
                        activity.pendingItems.add(activity.items.get(i));
                }
                DialogFragment newFragment = new ActionDialog(new ImageListMoveListener(ImageListMenuListener.this));
                Bundle args = new Bundle();
                args.putBoolean("operationStatus",false);
                newFragment.setArguments(args);
                newFragment.show(activity.getFragmentManager(), "");
                return true;
            }
            case R.id.menu_delete:
            {
                activity.pendingItems = new ArrayList<>();
                for(int i=0; i < activity.items.size(); i++){
                    if(activity.items.get(i).selected)
                        activity.pendingItems.add(activity.items.get(i));
                }
                // An empty selection still sets hasChanges and starts HideImagesTask.
                activity.hasChanges = true;
                // HideImagesTask is an inner class of the activity, so it is created through the
                // activity instance.
                activity.new HideImagesTask().execute();
                return true;
            }
            case R.id.menu_all:
            {
                // After selectAll the adapter, title and icon are refreshed here. The title shows
                // the total item count, matching the all-selected state that
                // ImageItemClickListener produces.
                activity.selectAll();
                activity.gridAdapter.notifyDataSetChanged();
                activity.titleView.setText(""+activity.items.size());
                activity.selectAll.setImageResource(R.drawable.media_selector);
                return true;
            }
        }
        return true;
    }

    public ImageListMenuListener(ImageListActivity activity) {
        this.activity = activity;
    }
}
