package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.elnoren.mobile.group.GroupApi;

// The names of a topic's readers (arguments topicId, readCount).
public class TopicReaderListFragment extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getArguments().getInt("readCount") + "人阅读");
        GroupApi.<String[]>call(getActivity(), "readers", String[].class,
                d -> setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, d.data)),
                "topicId", getArguments().getString("topicId"));
    }
}
