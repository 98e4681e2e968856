/*
 * Base activity that inflates a layout with a toolbar and swaps fragments into its content and
 * detail frames. A layout holding those frames and the toolbar must be set before the show methods
 * or setupActionBar run, because they look views up in the current layout.
 */
package de.brilefen.randomizer.gui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

import de.brilefen.randomizer.R;

public class SimpleFragmentActivity extends ActionBarActivity {

    protected void showContentFragment(Fragment fragment) {
        // commit only schedules the replace. The fragment's views exist once the fragment manager
        // has run the transaction.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        ft.commit();
    }

    /**
     * Sets the toolbar as action bar and configures it
     *
     * @param displayUpAsHome whether the home button is enabled and shown as up
     */
    public void setupActionBar(boolean displayUpAsHome) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Each step checks again that an action bar exists before configuring it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.ic_launcher));
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(displayUpAsHome);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(displayUpAsHome);
        }
    }

    protected void showDetailFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The current layout must contain detail_frame for the replace to find its container.
        ft.replace(R.id.detail_frame, fragment);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.simple_fragment_activity);

        // Defaults to up navigation. Subclasses that set their own layout call setupActionBar
        // again.
        setupActionBar(true);
    }

}
