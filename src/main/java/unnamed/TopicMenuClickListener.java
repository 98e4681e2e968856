/*
 * Opens the popup menu for one topic row of a TopicListFragment. The user's choice goes to a
 * TopicMenuItemListener that gets the same topic and row.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.brilefen.randomizer.R;

class TopicMenuClickListener implements View.OnClickListener {

    final TopicListFragment owner;

    private final Topic topic;
    private final LinearLayout container;

    TopicMenuClickListener(TopicListFragment owner, Topic topic, LinearLayout row) {
        this.owner = owner;
        this.topic = topic;
        this.container = row;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(owner.getActivity(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_topic, popup.getMenu());
        popup.show();
        // Each click builds a new popup and a new item listener.
        popup.setOnMenuItemClickListener(new TopicMenuItemListener(this, topic, container));
    }

}
