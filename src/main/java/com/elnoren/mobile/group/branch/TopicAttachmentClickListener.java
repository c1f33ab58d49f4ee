/*
 * Forwards an attachment tap in a topic row to the adapter's listener, together with the row
 * holder's title and content views and the topic bound when the listener was created.
 */
package com.elnoren.mobile.group.branch;

import com.elnoren.mobile.group.Attachment;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.ListAttachmentView;

class TopicAttachmentClickListener implements ListAttachmentView.OnAttachmentClickListener {
    final TopicAdapter adapter;
    final TopicAdapter.TopicViewHolder holder;
    final Topic topic;

    TopicAttachmentClickListener(TopicAdapter adapter, TopicAdapter.TopicViewHolder holder, Topic topic) {
        this.adapter = adapter;
        this.holder = holder;
        this.topic = topic;
    }

    @Override
    public void onAttachmentClick(Attachment attachment) {
        adapter.listener.onAttachmentClick(holder.titleView, holder.contentView, topic, attachment);
    }
}
