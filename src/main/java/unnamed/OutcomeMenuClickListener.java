/*
 * Opens the popup menu for one criterion row of an OutcomeFragment. The user's choice goes to an
 * OutcomeMenuItemListener that gets the same criterion and row.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.brilefen.randomizer.R;

class OutcomeMenuClickListener implements View.OnClickListener {

    final OutcomeFragment owner;

    private final Criterion item;
    private final LinearLayout container;

    OutcomeMenuClickListener(OutcomeFragment owner, Criterion item, LinearLayout row) {
        this.owner = owner;
        this.item = item;
        this.container = row;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(owner.getActivity(), v);
        MenuInflater inflater = popup.getMenuInflater();
        // Only an exact NumberCriterion with showCounter set, not a subclass, gets popup_outcome2.
        // Every other criterion gets popup_outcome.
        if (item.getClass() == NumberCriterion.class && ((NumberCriterion)item).showCounter) {
            inflater.inflate(R.menu.popup_outcome2, popup.getMenu());
        } else {
            inflater.inflate(R.menu.popup_outcome, popup.getMenu());
        }
        popup.show();
        // The item listener is attached after show but in the same main-thread call, before any
        // item can be picked.
        popup.setOnMenuItemClickListener(new OutcomeMenuItemListener(this, item, container));
    }

}
