package com.elnoren.mobile.group.branch;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.TextView;

import com.elnoren.mobile.group.Attachment;
import com.elnoren.mobile.group.GroupApi;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.UserAuth;
import com.fanzhou.util.ToastUtil;

// The topics tab: the user's auth first, then the group's topics under the chosen filter.
public class TopicListTabFragment extends ListFragment implements TopicAdapter.Listener {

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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new TopicAdapter(getActivity(), this);
        setEmptyText("暂无话题");
        load();
    }

    void load() {
        GroupApi.<UserAuth>call(getActivity(), "auth", UserAuth.class, d -> {
            authListener.onUserAuth(d.data);
            if (d.data.role == 0) {
                hideListener.onHideViews();
                return;
            }
            GroupApi.<Topic[]>call(getActivity(), "topics", Topic[].class, t -> {
                adapter.topics = t.data;
                setListAdapter(adapter);
            }, "groupId", groupId, "filter", "" + filter);
        }, "groupId", groupId);
    }

    @Override
    public void onTopicClick(Topic topic) {
        new AlertDialog.Builder(getActivity()).setTitle(topic.creator).setMessage(topic.content).show();
        GroupApi.call(getActivity(), "topic/read", Object.class, d -> load(), "topicId", "" + topic.getId());
    }

    @Override
    public void onAttachmentClick(TextView titleView, TextView contentView, Topic topic, Attachment attachment) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(attachment.url)));
    }

    @Override
    public void onTopicHide(Topic topic, boolean hide) {
        GroupApi.call(getActivity(), "topic/hide", Object.class, d -> load(), "topicId", "" + topic.getId(), "hide", "" + hide);
    }

    @Override
    public void onUserClick(String uid) {
        GroupApi.<String>call(getActivity(), "user", String.class, d -> ToastUtil.showToast(getActivity(), d.data), "userId", uid);
    }
}
