/*
 * Forwards a click on a topic row to the adapter's listener as onTopicClick, passing the topic
 * bound at creation.
 */
package com.elnoren.mobile.group.branch;

import android.view.View;

import com.elnoren.mobile.group.Topic;

class TopicClickListener implements View.OnClickListener {
    final TopicAdapter adapter;
    final Topic topic;

    TopicClickListener(TopicAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    public void onClick(View v) {
        adapter.listener.onTopicClick(topic);
    }
}
