/*
 * Forwards the premium list's swipe-to-refresh gesture to loadPremiumCategories with true, marking
 * the request as a refresh.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minetia.gallery.Online.Activity.PremiumListActivity;

public class PremiumListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PremiumListActivity activity;

    public PremiumListRefreshListener(PremiumListActivity premiumList) {
        this.activity = premiumList;
    }

    @Override
    public void onRefresh() {
        this.activity.loadPremiumCategories(true);
    }
}
