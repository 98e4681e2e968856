/*
 * Shows the topic list and, on a tablet in landscape, an OccurrenceFragment detail pane beside it.
 * The list fragment reports changes through onChange, which creates or refreshes the detail pane,
 * or refreshes the list. Back undoes a pending topic removal before leaving.
 */
package de.brilefen.randomizer.gui.activity;

import android.os.Bundle;

import de.brilefen.randomizer.R;

import unnamed.ChangeListener;
import unnamed.OccurrenceFragment;
import unnamed.ScreenUtils;
import unnamed.Topic;
import unnamed.TopicListFragment;
import unnamed.TopicStore;

public class TopicActivity extends SimpleFragmentActivity implements ChangeListener {

    OccurrenceFragment detailFragment;
    TopicListFragment masterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the layout set by the base onCreate with the two-pane one. The action bar is
        // then set up again against this layout's toolbar, this time without up navigation.
        setContentView(R.layout.master_detail);
        super.setupActionBar(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new list fragment is shown on every resume, so returning from another activity shows a
        // freshly built list.
        masterFragment = new TopicListFragment();
        masterFragment.setListener(this);
        showContentFragment(masterFragment);

        if (ScreenUtils.isTablet(this) && ScreenUtils.isLandscape(this)) {
            TopicStore topicStore = TopicStore.getInstance(this);
            // The detail pane needs a selected topic. With none chosen it falls back to the first
            // topic; with an empty store the selection stays null.
            if (topicStore.selectedTopic == null && topicStore.getTopics().size() > 0) {
                topicStore.selectedTopic = (Topic) topicStore.getTopics().get(0);
            }

            detailFragment = new OccurrenceFragment();
            detailFragment.setListener(this);
            showDetailFragment(detailFragment);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getSupportActionBar() != null) {
            // Turns the up arrow off again on every start.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void onEmpty() {
        finish();
    }

    @Override
    public void onChange(String type, Integer id) {
        // On phones detailFragment is still null when the first detail change arrives, so the pane
        // is created then; later changes only refresh it. Types other than the two named ones are
        // ignored.
        if ("detail_change".equals(type)) {
            if (detailFragment == null) {
                detailFragment = new OccurrenceFragment();
                detailFragment.setListener(this);
                showDetailFragment(detailFragment);
            } else {
                detailFragment.refreshList();
            }
        } else if ("master_change".equals(type)) {
            masterFragment.refreshList();
        }
    }

    @Override
    public void onBackPressed() {
        // Back restores the last removed topic first. Only when none is held does it close the
        // activity.
        if (masterFragment.removedTopic != null) {
            masterFragment.undoRemove();
        } else {
            finish();
        }
    }

}
