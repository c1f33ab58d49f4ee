/*
 * Reports a tap on a topic's last replier to the adapter's listener, passing the reply's uid as a
 * string.
 */
package com.elnoren.mobile.group.branch;

import android.view.View;

import com.elnoren.mobile.group.LastReply;

class TopicReplierClickListener implements View.OnClickListener {
    final TopicAdapter adapter;
    final LastReply reply;

    TopicReplierClickListener(TopicAdapter adapter, LastReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    public void onClick(View v) {
        adapter.listener.onUserClick("" + reply.getUid());
    }
}
