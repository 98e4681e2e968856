/*
 * Carries out the action picked in a criterion's popup menu by calling the owning OutcomeFragment,
 * which it reaches through the parent click listener. Shuffle and delete also rebuild the list
 * themselves. Show, increase and recent only call the matching fragment method.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import de.brilefen.randomizer.R;

class OutcomeMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final OutcomeMenuClickListener parent;

    private final Criterion item;
    private final LinearLayout container;

    OutcomeMenuItemListener(OutcomeMenuClickListener parent, Criterion item, LinearLayout container) {
        this.parent = parent;
        this.item = item;
        this.container = container;
    }

    /**
     * Shuffles the item and refreshes the list
     *
     * @param item the item to shuffle
     */
    private void shuffleItem(Criterion item) {
        // The criterion is rolled before the refresh, so the rebuilt list shows the new result.
        item.roll();
        parent.owner.refreshList();
    }

    /**
     * Removes an item and refreshes the list
     */
    private void deleteItem(Criterion item, LinearLayout layout) {
        // The fragment handles the removal first, so the refresh that follows runs after it.
        parent.owner.onItemRemove(item, layout);
        parent.owner.refreshList();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Ids not listed fall through with no action.
        switch (menuItem.getItemId()) {
            case R.id.shuffle:
                shuffleItem(item);
                break;
            case R.id.show:
                parent.owner.openEditor(item);
                break;
            case R.id.delete:
                deleteItem(item, container);
                break;
            case R.id.increase:
                parent.owner.bumpCounter(item);
                break;
            case R.id.recent:
                parent.owner.openRecent(item);
                break;
        }
        // Returns false whichever item was picked.
        return false;
    }
}
