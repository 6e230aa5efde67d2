/*
 * Handles clicks in a popup menu reached through VideoOptionsMenuListener and changes the column
 * count of the activity's RecyclerView grid. The new count is written through MyApplication, read
 * back into the static mainGridSpan, and only then used to build the layout manager.
 */
package app.gallery.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;

import com.minetia.gallery.MyApplication;

public class GridSizeMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final VideoOptionsMenuListener owner;

    public GridSizeMenuListener(VideoOptionsMenuListener videoOptionsMenuListener) {
        owner = videoOptionsMenuListener;
    }

    // Each menu item stores a column count of 1 to 4 and reapplies the grid.
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        GridLayoutManager gridLayoutManager;
        switch (menuItem.getItemId()) {
            case 2131361942:
                MyApplication.setMainGridCount(owner.owner.activity, 1);
                // Reading the value back, instead of using the literal, keeps mainGridSpan equal
                // to what getMainGridCount returns for the saved setting.
                MyApplication.mainGridSpan = MyApplication.getMainGridCount(owner.owner.activity);
                // The span is given at construction, so each choice builds a new
                // GridLayoutManager; picking the third item, for example, yields 3 columns.
                gridLayoutManager = new GridLayoutManager(owner.owner.activity.getApplicationContext(), MyApplication.mainGridSpan);
                owner.owner.activity.recyclerView.setLayoutManager(gridLayoutManager);
                // notifyDataSetChanged makes the adapter rebind its items under the newly set
                // layout manager.
                owner.owner.activity.adapter.notifyDataSetChanged();
                break;
            case 2131361943:
                MyApplication.setMainGridCount(owner.owner.activity, 2);
                MyApplication.mainGridSpan = MyApplication.getMainGridCount(owner.owner.activity);
                gridLayoutManager = new GridLayoutManager(owner.owner.activity.getApplicationContext(), MyApplication.mainGridSpan);
                owner.owner.activity.recyclerView.setLayoutManager(gridLayoutManager);
                owner.owner.activity.adapter.notifyDataSetChanged();
                break;
            case 2131361944:
                MyApplication.setMainGridCount(owner.owner.activity, 3);
                MyApplication.mainGridSpan = MyApplication.getMainGridCount(owner.owner.activity);
                gridLayoutManager = new GridLayoutManager(owner.owner.activity.getApplicationContext(), MyApplication.mainGridSpan);
                owner.owner.activity.recyclerView.setLayoutManager(gridLayoutManager);
                owner.owner.activity.adapter.notifyDataSetChanged();
                break;
            case 2131361945:
                MyApplication.setMainGridCount(owner.owner.activity, 4);
                MyApplication.mainGridSpan = MyApplication.getMainGridCount(owner.owner.activity);
                gridLayoutManager = new GridLayoutManager(owner.owner.activity.getApplicationContext(), MyApplication.mainGridSpan);
                owner.owner.activity.recyclerView.setLayoutManager(gridLayoutManager);
                owner.owner.activity.adapter.notifyDataSetChanged();
                break;
        }
        // Returns true even when the ID matches no case, so the click counts as handled while
        // nothing changes.
        return true;
    }
}
