/*
 * Opens the reader list for a topic through the hosting activity.
 */
package com.elnoren.mobile.group.branch;

import android.content.Intent;
import android.view.View;

import com.elnoren.core.FragmentHostActivity;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.TopicReaderListFragment;

class TopicDetailClickListener implements View.OnClickListener {
    final TopicAdapter adapter;
    final Topic topic;

    TopicDetailClickListener(TopicAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    public void onClick(View v) {
        // Only a FragmentHostActivity context can start the fragment; with any other context the
        // click does nothing.
        if (adapter.context instanceof FragmentHostActivity) {
            FragmentHostActivity fragmentHost = (FragmentHostActivity) adapter.context;
            Intent intent = new Intent(adapter.context, TopicReaderListFragment.class);
            // The topic id is passed as a string, and the read count as the topic's own value.
            intent.putExtra("topicId", topic.getId() + "");
            intent.putExtra("readCount", topic.getReadPersonCount());
            fragmentHost.startFragment(intent);
        }
    }
}
