/*
 * On each key event in the name field, copies the text into the selected topic, saves, and reports
 * "master_change" with id 0. Returning false leaves the key to the field.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class OccurrenceKeyListener implements View.OnKeyListener {

    final OccurrenceFragment owner;

    OccurrenceKeyListener(OccurrenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        owner.storage.selectedTopic.name = owner.nameInput.getText().toString();
        owner.storage.saveToFile(owner.hostActivity);
        if (owner.listener != null) {
            owner.listener.onChange("master_change", Integer.valueOf(0));
        }
        return false;
    }
}
