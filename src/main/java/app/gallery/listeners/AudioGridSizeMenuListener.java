/*
 * Handles the popup that sets how many columns the audio grid shows. Each of the four size items
 * stores a count from 1 to 4 through MyApplication and copies it into the static
 * MyApplication.mainGridSpan, which is shared by any code that reads it. It then swaps the
 * RecyclerView's layout manager and refreshes the adapter. The activity is reached through
 * owner.owner, so this listener only works while the options listener and its own owner stay set.
 */
package app.gallery.listeners;

import android.annotation.SuppressLint;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import androidx.appcompat.widget.PopupMenu;

/**
 * Applies a grid size picked from the audio screen's popup. owner.owner.activity is the audio
 * activity.
 */
public class AudioGridSizeMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * The options listener that opened this popup. Its owner leads to the activity that holds
     * recyclerView and adapter.
     */
    public final AudioOptionsMenuListener owner;

    public AudioGridSizeMenuListener(AudioOptionsMenuListener o) {
        owner = o;
    }

    /**
     * Lint warns when resource ids are used as switch cases, because such ids may not be constants
     * in library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // For example, choosing menu_size_third stores 3, reads 3 back into mainGridSpan, and
        // rebuilds the grid with three columns per row.
        switch (item.getItemId()) {
            case R.id.menu_size_first:
                // The count is saved first and then read back, so mainGridSpan matches the stored
                // value rather than the literal.
                MyApplication.setMainGridCount(owner.owner.activity, 1);
                MyApplication.mainGridSpan = MyApplication.getMainGridCount(owner.owner.activity);
                // A new layout manager carrying the new span replaces the old one. The adapter
                // refresh then redraws the items.
                GridLayoutManager layoutManager = new GridLayoutManager(owner.owner.activity.getApplicationContext(), MyApplication.mainGridSpan);
                owner.owner.activity.recyclerView.setLayoutManager(layoutManager);
                owner.owner.activity.adapter.notifyDataSetChanged();
                return true;
            // This case and the two after it repeat the first case; only the stored count of 2, 3
            // or 4 differs.
            case R.id.menu_size_second:
                MyApplication.setMainGridCount(owner.owner.activity, 2);
                MyApplication.mainGridSpan = MyApplication.getMainGridCount(owner.owner.activity);
                layoutManager = new GridLayoutManager(owner.owner.activity.getApplicationContext(), MyApplication.mainGridSpan);
                owner.owner.activity.recyclerView.setLayoutManager(layoutManager);
                owner.owner.activity.adapter.notifyDataSetChanged();
                return true;
            case R.id.menu_size_third:
                MyApplication.setMainGridCount(owner.owner.activity, 3);
                MyApplication.mainGridSpan = MyApplication.getMainGridCount(owner.owner.activity);
                layoutManager = new GridLayoutManager(owner.owner.activity.getApplicationContext(), MyApplication.mainGridSpan);
                owner.owner.activity.recyclerView.setLayoutManager(layoutManager);
                owner.owner.activity.adapter.notifyDataSetChanged();
                return true;
            case R.id.menu_size_fourth:
                MyApplication.setMainGridCount(owner.owner.activity, 4);
                MyApplication.mainGridSpan = MyApplication.getMainGridCount(owner.owner.activity);
                layoutManager = new GridLayoutManager(owner.owner.activity.getApplicationContext(), MyApplication.mainGridSpan);
                owner.owner.activity.recyclerView.setLayoutManager(layoutManager);
                owner.owner.activity.adapter.notifyDataSetChanged();
                return true;
            // Unknown ids are still reported as handled.
            default:
                return true;
        }

    }
}
