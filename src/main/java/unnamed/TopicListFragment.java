/*
 * Lists the store's topics as rows built in code, each with a name, a popup menu and a swipe
 * handler. It routes item callbacks and menu picks to selecting, adding or hiding topics.
 * Selecting a topic records it as the store's selected topic. On a tablet in landscape it then
 * asks the host to update its detail pane; otherwise it opens OccurrenceActivity. Hidden topics
 * leave the store at once, but the last one is kept in removedTopic so undoRemove can put it back.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.brilefen.randomizer.R;
import de.brilefen.randomizer.gui.activity.OccurrenceActivity;

import java.util.Collections;
import java.util.List;

public class TopicListFragment extends BaseFragment implements ItemActionListener, ChangeListener {

    /**
     * Only the most recently hidden topic is kept, and hiding another one replaces it, so only one
     * step can be undone.
     */
    public Topic removedTopic = null;

    LinearLayout topicList;

    @Override
    public void onEmpty() {
        // do nothing
    }

    public void selectTopic(Topic topic, View row) {
        storage.selectedTopic = topic;
        if (ScreenUtils.isTablet(hostActivity) && ScreenUtils.isLandscape(hostActivity)) {
            if (listener != null) {
                // TopicActivity answers detail_change by creating or refreshing its occurrence
                // pane and does not use the id.
                listener.onChange("detail_change", 0);
            }
        } else {
            launchActivity(OccurrenceActivity.class);
        }
    }

    @Override
    public void onItemTap(Object listItem, View row) {
        selectTopic((Topic) listItem, row);
    }

    @Override
    public void onChange(String type, Integer id) {
        // NOOP
    }

    public void refreshList() {
        topicList.removeAllViews();
        if (storage.getTopics() != null) {
            // Topic's natural ordering decides the row order, and the store's own list is
            // reordered in place.
            Collections.sort(storage.getTopics());
            for (final Topic topic : (List<Topic>) storage.getTopics()) {
                LinearLayout row = new LinearLayout(hostActivity);
                row.setBackgroundColor(getResources().getColor(R.color.item));
                TableRow.LayoutParams layout = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(layout);

                TextView nameTextView = new TextView(hostActivity);
                nameTextView.setText(topic.name);
                nameTextView.setTextColor(Color.BLACK);
                nameTextView.setTypeface(null, Typeface.BOLD);
                nameTextView.setTextSize(18);
                // Zero width with weight 1 makes the name take all the space the menu icon leaves.
                TableRow.LayoutParams lp = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                lp.setMargins(ScreenUtils.dpToPx(hostActivity, 5), ScreenUtils.dpToPx(hostActivity, 10), 0, ScreenUtils.dpToPx(hostActivity, 10));
                lp.weight = 1f;
                nameTextView.setLayoutParams(lp);
                row.addView(nameTextView);

                ImageView menu = new ImageView(hostActivity);
                menu.setBackgroundResource(R.drawable.popup_menu);
                TableRow.LayoutParams lp2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(ScreenUtils.dpToPx(hostActivity, 10), 0, ScreenUtils.dpToPx(hostActivity, 5), 0);
                menu.setLayoutParams(lp2);
                menu.setOnClickListener(new TopicMenuClickListener(this, topic, row));
                row.addView(menu);

                // The swipe handler gets the topic and its row, the same pair that hideTopic
                // needs.
                row.setOnTouchListener(new SwipeTouchListener(this, hostActivity, topic, row));

                topicList.addView(row);
                // A 1 dp image between rows acts as the separator.
                ImageView sep = new ImageView(hostActivity);
                sep.setLayoutParams(new TableRow.LayoutParams(ScreenUtils.dpToPx(hostActivity, 1), ScreenUtils.dpToPx(hostActivity, 1)));
                topicList.addView(sep);
            }
        }
    }

    public void removeTopic(Topic topic, View row) {
        // removeTopic and dismissTopic both end in hideTopic, so removal and deletion behave the
        // same here.
        hideTopic(topic, row);
    }

    @Override
    public void onItemRemove(Object listItem, View row) {
        removeTopic((Topic) listItem, row);
    }

    public void addTopic() {
        // A new topic starts with an empty name and is opened at once in OccurrenceActivity as the
        // selected topic.
        Topic topic = new Topic("");
        storage.getTopics().add(topic);
        storage.selectedTopic = topic;
        launchActivity(OccurrenceActivity.class);
    }

    public void dismissTopic(Topic topic, View row) {
        hideTopic(topic, row);
    }

    @Override
    public void onItemDelete(Object listItem, View row) {
        dismissTopic((Topic) listItem, row);
    }

    public void undoRemove() {
        if (removedTopic != null) {
            // The topic is re-added at the end of the list, and refreshList sorts it back into
            // place.
            storage.getTopics().add(removedTopic);
            refreshList();
            removedTopic = null;
        }
    }

    void hideTopic(Topic topic, View row) {
        storage.getTopics().remove(topic);
        removedTopic = topic;
        // Only this row is hidden. The list is not rebuilt here, so callers that want a fresh list
        // call refreshList.
        row.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic, container, false);

        topicList = (LinearLayout) view.findViewById(R.id.topic_list);

        View addButton = view.findViewById(R.id.add_button);
        addButton.setOnClickListener(new AddTopicClickListener(this));

        setHasOptionsMenu(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rows are rebuilt every time the fragment starts.
        refreshList();
    }
}
