/*
 * Forwards the grid's swipe-to-refresh gesture to loadCategories with true, marking the request as
 * a refresh so its spinner can be stopped afterwards.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minetia.gallery.Online.Activity.CategoriesGridActivity;

public class CategoriesGridRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CategoriesGridActivity activity;

    public CategoriesGridRefreshListener(CategoriesGridActivity category_grid) {
        this.activity = category_grid;
    }

    @Override
    public void onRefresh() {
        this.activity.loadCategories(true);
    }
}
