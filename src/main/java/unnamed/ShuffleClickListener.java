package unnamed;

import android.view.View;

/**
 * Opens the type dialog of the owning fragment.
 */
class ShuffleClickListener implements View.OnClickListener {

    final OutcomeFragment owner;

    ShuffleClickListener(OutcomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showTypeDialog();
    }
}
