/*
 * Shows the recent-values fragment full screen: each start builds it, makes this screen its
 * listener and shows it, and the fragment's onEmpty call closes the screen.
 */
package de.brilefen.randomizer.gui.activity;

import unnamed.ChangeListener;
import unnamed.RecentFragment;

/**
 * Full-screen host for a RecentFragment. It closes once the history is reset.
 */
public class RecentActivity extends SimpleFragmentActivity implements ChangeListener {

    @Override
    public void onEmpty() {
        finish();
    }

    /**
     * Other changes from the fragment need no action here; only onEmpty closes the screen.
     */
    @Override
    public void onChange(String type, Integer id) {
        // NOOP
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, including a restart after being covered, so each start shows a new
        // fragment.
        RecentFragment fragment = new RecentFragment();
        fragment.setListener(this);
        showContentFragment(fragment);
    }

}
