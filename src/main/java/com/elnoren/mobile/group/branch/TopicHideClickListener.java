/*
 * Hides the row's hide view at once, then reports the topic to the adapter's listener with the
 * flag true.
 */
package com.elnoren.mobile.group.branch;

import android.view.View;

import com.elnoren.mobile.group.Topic;

class TopicHideClickListener implements View.OnClickListener {
    final TopicAdapter adapter;
    final TopicAdapter.HideViewHolder holder;
    final Topic topic;

    TopicHideClickListener(TopicAdapter adapter, TopicAdapter.HideViewHolder holder, Topic topic) {
        this.adapter = adapter;
        this.holder = holder;
        this.topic = topic;
    }

    public void onClick(View v) {
        holder.hideView.setVisibility(View.GONE);
        adapter.listener.onTopicHide(topic, true);
    }
}
