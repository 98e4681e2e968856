/*
 * Forwards a click to the owning fragment's addNewItem, which adds an occurrence and opens its
 * outcome screen.
 */
package unnamed;

import android.view.View;

class AddButtonListener implements View.OnClickListener {
    
    final OccurrenceFragment owner;
    
    AddButtonListener(OccurrenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.addNewItem();
    }
}
