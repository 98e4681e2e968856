/*
 * Handles the add button of the outcome fragment: a click only opens that fragment's dialog for
 * picking a criterion type.
 */
package unnamed;

import android.view.View;

/**
 * Opens the type dialog of the owning fragment.
 */
class AddCriterionClickListener implements View.OnClickListener {

    final OutcomeFragment owner;

    AddCriterionClickListener(OutcomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showTypeDialog();
    }
}
