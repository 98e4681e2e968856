/*
 * Click handler for the add button that makes its TopicListFragment add a topic.
 */
package unnamed;

import android.view.View;

class AddTopicClickListener implements View.OnClickListener {

    final TopicListFragment owner;

    AddTopicClickListener(TopicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.addTopic();
    }

}
