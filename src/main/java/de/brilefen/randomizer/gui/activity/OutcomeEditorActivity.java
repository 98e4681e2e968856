/*
 * Hosts the criterion editor full screen: each start builds a new editor fragment, registers this
 * screen as its listener and shows it, and the fragment's onEmpty call is what ends the screen.
 */
package de.brilefen.randomizer.gui.activity;

import unnamed.ChangeListener;
import unnamed.OutcomeEditorFragment;

/**
 * Full-screen host for an OutcomeEditorFragment. It closes once the edit is accepted.
 */
public class OutcomeEditorActivity extends SimpleFragmentActivity implements ChangeListener {

    @Override
    public void onEmpty() {
        finish();
    }

    /**
     * Changes reported by the fragment are ignored here; only onEmpty ends the screen.
     */
    @Override
    public void onChange(String type, Integer id) {
        // NOOP
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart also runs when the screen comes back after being covered, so a new fragment is
        // made and shown on every start, not only the first.
        OutcomeEditorFragment fragment = new OutcomeEditorFragment();
        fragment.setListener(this);
        showContentFragment(fragment);
    }

}
