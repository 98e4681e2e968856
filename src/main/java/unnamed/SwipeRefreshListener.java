/*
 * Handles the pull-to-refresh gesture on an OutcomeFragment by refreshing all of its entries.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final OutcomeFragment owner;

    private final SwipeRefreshLayout swipeContainer;

    SwipeRefreshListener(OutcomeFragment owner, SwipeRefreshLayout swipeContainer) {
        this.owner = owner;
        this.swipeContainer = swipeContainer;
    }

    @Override
    public void onRefresh() {
        owner.refreshAll();
        // The layout keeps showing its indicator until told to stop, so it is cleared once
        // refreshAll has returned.
        swipeContainer.setRefreshing(false);
    }
}
