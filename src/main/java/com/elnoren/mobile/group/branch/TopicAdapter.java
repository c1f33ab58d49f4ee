/*
 * Binds topics to recycled list rows, keeping each row's views in a TopicViewHolder stored as the
 * row's tag. Every bind replaces all click listeners with new ones for the current topic, so a
 * recycled row never acts on the topic it showed before. The row, read count, last replier,
 * attachments and hide view each have their own listener class, and each is built with this
 * adapter.
 */
package com.elnoren.mobile.group.branch;

import android.content.Context;
import android.view.*;
import android.widget.*;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.*;
import com.elnoren.mobile.group.ui.ListAttachmentView;

class TopicAdapter extends ArrayAdapter<Topic> {

    /**
     * Base holder with only the hide view, which TopicViewHolder fills in.
     */
    static class HideViewHolder {
        View hideView;
    }

    static class TopicViewHolder extends HideViewHolder {
        final TextView titleView, contentView, readView, replyView;
        final ListAttachmentView attachView;

        TopicViewHolder(View view) {
            titleView = view.findViewById(R.id.topic_title);
            contentView = view.findViewById(R.id.topic_content);
            readView = view.findViewById(R.id.topic_readers);
            replyView = view.findViewById(R.id.topic_replier);
            attachView = view.findViewById(R.id.topic_attachments);
            hideView = view.findViewById(R.id.topic_hide);
        }
    }

    final Context context;
    final TopicListTabFragment listener;

    TopicAdapter(Context context, TopicListTabFragment listener) {
        // Resource id 0 because getView inflates its own layout.
        super(context, 0);
        this.context = context;
        this.listener = listener;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.topic_item, parent, false);
            view.setTag(new TopicViewHolder(view));
        }
        TopicViewHolder holder = (TopicViewHolder) view.getTag();
        Topic topic = getItem(position);
        LastReply reply = topic.lastReply;
        view.setOnClickListener(new TopicClickListener(this, topic));
        holder.titleView.setText(topic.creator);
        holder.contentView.setText(topic.content);
        holder.readView.setText(topic.getReadPersonCount() + "人阅读");
        holder.readView.setOnClickListener(new TopicDetailClickListener(this, topic));
        // Without a reply, the text is emptied and the listener cleared, so a recycled row keeps
        // neither from an earlier topic.
        holder.replyView.setText(reply == null ? "" : "最后回复：" + reply.name);
        holder.replyView.setOnClickListener(reply == null ? null : new TopicReplierClickListener(this, reply));
        holder.attachView.setAttachments(topic.attachments, new TopicAttachmentClickListener(this, holder, topic));
        // Made visible on every bind, which undoes any hiding a recycled row carried over.
        holder.hideView.setVisibility(View.VISIBLE);
        holder.hideView.setOnClickListener(new TopicHideClickListener(this, holder, topic));
        return view;
    }
}
