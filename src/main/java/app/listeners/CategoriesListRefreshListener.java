/*
 * Forwards the list's swipe-to-refresh gesture to loadCategories with true, marking the request as
 * a refresh so its spinner can be stopped.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minetia.gallery.Online.Activity.CategoriesListActivity;

public class CategoriesListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CategoriesListActivity activity;

    public CategoriesListRefreshListener(CategoriesListActivity categoryList) {
        this.activity = categoryList;
    }

    @Override
    public void onRefresh() {
        this.activity.loadCategories(true);
    }
}
