/*
 * Passes the swipe-to-refresh gesture to StatusFragment.loadStatuses, whose scan tasks later clear
 * the spinner.
 */
package app.status;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    public final StatusFragment fragment;

    public RefreshListener(StatusFragment fragment)
    {
        this.fragment  =  fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.loadStatuses();
    }
}
