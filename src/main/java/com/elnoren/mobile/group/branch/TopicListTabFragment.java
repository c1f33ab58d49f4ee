/*
 * Shows a group's topics to members only. On activity creation it fetches the user's auth for
 * groupId and passes it to the auth listener. A non-member only triggers the hide listener; a
 * member gets the topics for groupId and filter, listed through TopicAdapter. The adapter calls
 * back into the click and hide methods. Marking a topic read or hidden posts to the server and
 * then reruns the whole load, auth first. Both listeners and groupId must be set before
 * onActivityCreated, since load uses them unchecked.
 */
package com.elnoren.mobile.group.branch;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.TextView;

import com.elnoren.mobile.group.*;
import com.fanzhou.util.ToastUtil;

public class TopicListTabFragment extends ListFragment {

    interface OnHideViewsListener {
        void onHideViews();
    }

    interface OnUserAuthListener {
        void onUserAuth(UserAuth userAuth);
    }

    OnHideViewsListener hideListener;
    OnUserAuthListener authListener;
    String groupId;
    int filter;
    TopicAdapter adapter;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new TopicAdapter(getActivity(), this);
        setEmptyText("暂无话题");
        load();
    }

    void load() {
        GroupApi.call(getActivity(), "auth", UserAuth.class, d -> {
            authListener.onUserAuth(d.data);
            if (!d.data.member) {
                hideListener.onHideViews();
                return;
            }
            GroupApi.call(getActivity(), "topics", Topic[].class, t -> {
                // Clearing first keeps a reload from appending a second copy of every topic.
                adapter.clear();
                adapter.addAll(t.data);
                setListAdapter(adapter);
            }, "groupId", groupId, "filter", "" + filter);
        }, "groupId", groupId);
    }

    void onTopicClick(Topic topic) {
        new AlertDialog.Builder(getActivity()).setTitle(topic.creator).setMessage(topic.content).show();
        // The dialog opens at once; the read call's reply then triggers a full reload.
        GroupApi.call(getActivity(), "topic/read", Object.class, d -> load(), "topicId", "" + topic.getId());
    }

    void onAttachmentClick(TextView titleView, TextView contentView, Topic topic, Attachment attachment) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(attachment.url)));
    }

    void onTopicHide(Topic topic, boolean hide) {
        GroupApi.call(getActivity(), "topic/hide", Object.class, d -> load(), "topicId", "" + topic.getId());
    }

    void onUserClick(String uid) {
        GroupApi.call(getActivity(), "user", String.class, d -> ToastUtil.showToast(getActivity(), d.data), "userId", uid);
    }
}
