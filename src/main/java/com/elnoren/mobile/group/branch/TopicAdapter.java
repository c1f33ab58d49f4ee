package com.elnoren.mobile.group.branch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Attachment;
import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.ListAttachmentView;

class TopicAdapter extends BaseAdapter {

    interface Listener {
        void onTopicClick(Topic topic);

        void onAttachmentClick(TextView titleView, TextView contentView, Topic topic, Attachment attachment);

        void onTopicHide(Topic topic, boolean hide);

        void onUserClick(String uid);
    }

    static class HideViewHolder {
        View hideView;
    }

    static class TopicViewHolder extends HideViewHolder {
        TextView titleView, contentView, readView, replyView;
        ListAttachmentView attachView;
    }

    final Context context;
    final Listener listener;
    Topic[] topics = {};

    TopicAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public int getCount() {
        return topics.length;
    }

    public Object getItem(int position) {
        return topics[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        TopicViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.topic_item, parent, false);
            holder = new TopicViewHolder();
            holder.titleView = view.findViewById(R.id.topic_title);
            holder.contentView = view.findViewById(R.id.topic_content);
            holder.readView = view.findViewById(R.id.topic_readers);
            holder.replyView = view.findViewById(R.id.topic_replier);
            holder.attachView = view.findViewById(R.id.topic_attachments);
            holder.hideView = view.findViewById(R.id.topic_hide);
            view.setTag(holder);
        } else {
            holder = (TopicViewHolder) view.getTag();
        }
        Topic topic = topics[position];
        LastReply reply = topic.lastReply;
        view.setOnClickListener(new TopicClickListener(this, topic));
        holder.titleView.setText(topic.creator);
        holder.contentView.setText(topic.content);
        holder.readView.setText(topic.getReadPersonCount() + "人阅读");
        holder.readView.setOnClickListener(new TopicDetailClickListener(this, topic));
        holder.replyView.setText(reply == null ? "" : "最后回复：" + reply.name);
        holder.replyView.setOnClickListener(reply == null ? null : new TopicReplierClickListener(this, reply));
        holder.attachView.setAttachments(topic.attachments, new TopicAttachmentClickListener(this, holder, topic));
        holder.hideView.setVisibility(View.VISIBLE);
        holder.hideView.setOnClickListener(new TopicHideClickListener(this, holder, topic));
        return view;
    }
}
