package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.LinearLayout;

import de.brilefen.randomizer.R;

class ItemMenuClickListener implements View.OnClickListener {

    final OccurrenceFragment owner;
    private final Occurrence item;
    private final LinearLayout itemLayout;

    ItemMenuClickListener(OccurrenceFragment occurrencefragment, Occurrence occurrence, LinearLayout linearlayout) {
        super();
        owner = occurrencefragment;
        item = occurrence;
        itemLayout = linearlayout;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupmenu = new PopupMenu(owner.getActivity(), view);
        android.view.MenuInflater menuinflater = popupmenu.getMenuInflater();
        // Items below minimum progress 1 get the alternative menu. This matches the red value text
        // and tap-to-advance in the fragment.
        int menuId = item.getMinProgress() < 1 ? R.menu.popup_occurrence2 : R.menu.popup_occurrence;
        menuinflater.inflate(menuId, popupmenu.getMenu());
        popupmenu.show();
        // Attached after show, before any menu click can be handled.
        popupmenu.setOnMenuItemClickListener(new PopupMenuItemListener(this, item, itemLayout));
    }
}
