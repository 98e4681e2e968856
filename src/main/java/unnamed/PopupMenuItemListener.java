/*
 * Carries out one popup menu choice for one occurrence row by calling the OccurrenceFragment
 * reached through owner.owner. The choices are advance, reroll and redraw, remove and redraw, or
 * open the outcome screen; an id that matches no case does nothing.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import de.brilefen.randomizer.R;

class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final ItemMenuClickListener owner;
    private final Occurrence item;
    private final LinearLayout itemLayout;

    PopupMenuItemListener(ItemMenuClickListener owner, Occurrence item, LinearLayout itemLayout) {
        this.owner = owner;
        this.item = item;
        this.itemLayout = itemLayout;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
        default:
            break;
        // "increase" goes through advanceItem, which advances the item's progress and redraws.
        case R.id.increase:
            owner.owner.advanceItem(item);
            break;
        case R.id.shuffle:
            // Rerolls only this occurrence. It is redrawn to show the new values but not saved.
            item.rollAll();
            owner.owner.refreshList();
            break;
        // removeItem hides the row and saves, and the list is then rebuilt anyway without the
        // removed occurrence.
        case R.id.delete:
            owner.owner.removeItem(item, itemLayout);
            owner.owner.refreshList();
            break;
        case R.id.show:
            owner.owner.openItem(item);
            break;
        }
        // Returning false tells PopupMenu that the click was not consumed.
        return false;
    }
}
