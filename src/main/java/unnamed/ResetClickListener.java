/*
 * Empties the selected criterion's history and, if the fragment has a listener, tells it through
 * onEmpty.
 */
package unnamed;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final RecentFragment owner;

    ResetClickListener(RecentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The chart shares this list, so its next draw shows nothing.
        owner.storage.selectedCriterion.history.clear();
        if (owner.listener != null) {
            owner.listener.onEmpty();
        }
    }
}
