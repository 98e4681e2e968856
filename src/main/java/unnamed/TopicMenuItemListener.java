/*
 * Carries out a topic popup choice on the owning TopicListFragment. Show selects the topic and
 * delete hides it, and both then rebuild the list. Other ids do nothing, and the method returns
 * false in every case.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import de.brilefen.randomizer.R;

class TopicMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final TopicMenuClickListener parent;

    private final Topic topic;
    private final LinearLayout container;

    TopicMenuItemListener(TopicMenuClickListener parent, Topic topic, LinearLayout container) {
        this.parent = parent;
        this.topic = topic;
        this.container = container;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.show:
                parent.owner.selectTopic(topic, container);
                parent.owner.refreshList();
                break;
            case R.id.delete:
                // After the rebuild, the removed topic stays out of the list while removedTopic
                // still holds it for undo.
                parent.owner.removeTopic(topic, container);
                parent.owner.refreshList();
                break;
        }
        return false;
    }
}
