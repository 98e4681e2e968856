/*
 * Opens a popup menu on the menu icon of one occurrence row. The user's choice is passed to a
 * PopupMenuItemListener that holds the same occurrence and row layout.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.brilefen.randomizer.R;

class ItemMenuClickListener implements View.OnClickListener {

    final OccurrenceFragment owner;
    private final Occurrence item;
    private final LinearLayout itemLayout;

    ItemMenuClickListener(OccurrenceFragment owner, Occurrence item, LinearLayout itemLayout) {
        this.owner = owner;
        this.item = item;
        this.itemLayout = itemLayout;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(owner.getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        // An occurrence whose minimum progress is below 1 gets the alternate menu. That is the
        // same case that is drawn in red and advanced on tap.
        int menuId = item.getMinProgress() < 1 ? R.menu.popup_occurrence2 : R.menu.popup_occurrence;
        inflater.inflate(menuId, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenuItemListener(this, item, itemLayout));
    }
}
