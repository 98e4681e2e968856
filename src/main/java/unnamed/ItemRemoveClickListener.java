/*
 * Handles a tap on the red X of an outcome editor list row by passing the row's item text and
 * layout to removeItem. removeItem drops the first equal string and its weight, then hides the
 * row.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

class ItemRemoveClickListener implements View.OnClickListener {

    final OutcomeEditorFragment owner;
    private final String text;
    private final LinearLayout layout;

    ItemRemoveClickListener(OutcomeEditorFragment owner, final String text, final LinearLayout layout) {
        this.owner = owner;
        this.text = text;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        owner.removeItem(text, layout);
    }
}
