package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Store and save the typed name whenever a key is pressed
 * 
 */
class OutcomeNameKeyListener implements View.OnKeyListener {
	final OutcomeFragment fragment;

	OutcomeNameKeyListener(OutcomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Saves on every key event, down and up. Returning false lets the field still handle the
		// key.
		fragment.storage.selectedOccurrence.name = fragment.nameField.getText().toString();
		fragment.storage.saveToFile(fragment.hostActivity);
		return false;
	}
}
