/*
 * Applies the column count chosen in the grid-span submenu to the photos screen. For each of the
 * four items, it stores the count through MyApplication.setMainGridCount and reads it back into
 * the static mainGridSpan. It then installs a new GridLayoutManager with that span on the
 * activity's RecyclerView and redraws the adapter. The activity is reached through
 * PhotosMenuListener and then PhotosMenuClickListener.
 */
package app.gallery.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

public class GridSpanMenuListener implements PopupMenu.OnMenuItemClickListener {

    public GridSpanMenuListener(PhotosMenuListener photosMenuListener) {
        owner = photosMenuListener;
    }

    public final PhotosMenuListener owner;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.action_1:
                // The cases differ only in the number they store: action_1 gives 1 column and
                // action_4 gives 4.
                MyApplication.setMainGridCount(owner.owner.activity, 1);
                // The span is read back from storage instead of taken from the literal, so
                // mainGridSpan always equals what getMainGridCount returns.
                MyApplication.mainGridSpan = MyApplication.getMainGridCount(owner.owner.activity);
                // The span is passed when the manager is built, so a new manager is created.
                // Setting it makes the RecyclerView lay out its cells again in the new number of
                // columns.
                final GridLayoutManager layoutManager1 = new GridLayoutManager(owner.owner.activity.getApplicationContext(), MyApplication.mainGridSpan);
                owner.owner.activity.recyclerView.setLayoutManager(layoutManager1);
                owner.owner.activity.adapter.notifyDataSetChanged();
                break;
            case R.id.action_2:
                MyApplication.setMainGridCount(owner.owner.activity, 2);
                MyApplication.mainGridSpan = MyApplication.getMainGridCount(owner.owner.activity);
                final GridLayoutManager layoutManager2 = new GridLayoutManager(owner.owner.activity.getApplicationContext(), MyApplication.mainGridSpan);
                owner.owner.activity.recyclerView.setLayoutManager(layoutManager2);
                owner.owner.activity.adapter.notifyDataSetChanged();
                break;
            case R.id.action_3:
                MyApplication.setMainGridCount(owner.owner.activity, 3);
                MyApplication.mainGridSpan = MyApplication.getMainGridCount(owner.owner.activity);
                final GridLayoutManager layoutManager3 = new GridLayoutManager(owner.owner.activity.getApplicationContext(), MyApplication.mainGridSpan);
                owner.owner.activity.recyclerView.setLayoutManager(layoutManager3);
                owner.owner.activity.adapter.notifyDataSetChanged();
                break;
            case R.id.action_4:
                MyApplication.setMainGridCount(owner.owner.activity, 4);
                MyApplication.mainGridSpan = MyApplication.getMainGridCount(owner.owner.activity);
                final GridLayoutManager layoutManager4 = new GridLayoutManager(owner.owner.activity.getApplicationContext(), MyApplication.mainGridSpan);
                owner.owner.activity.recyclerView.setLayoutManager(layoutManager4);
                owner.owner.activity.adapter.notifyDataSetChanged();
                break;
        }
        // Returns true for every id, including any outside the four cases, which leave the grid as
        // it was.
        return true;
    }
}
