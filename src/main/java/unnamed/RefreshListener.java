/*
 * Pull-to-refresh handler: it rerolls every occurrence of the topic through resetAll, then ends
 * the refresh indicator, since that work has finished by the time resetAll returns.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final OccurrenceFragment owner;
    private final SwipeRefreshLayout layout;

    RefreshListener(OccurrenceFragment owner, SwipeRefreshLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        owner.resetAll();
        layout.setRefreshing(false);
    }
}
