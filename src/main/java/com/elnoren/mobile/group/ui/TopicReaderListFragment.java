/*
 * Titles the screen with the readCount argument and lists the reader strings fetched for the
 * topicId argument. Both arguments must be present, and topicId must be stored as a string.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.elnoren.mobile.group.GroupApi;

public class TopicReaderListFragment extends ListFragment {

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getArguments().getInt("readCount") + "人阅读");
        GroupApi.call(getActivity(), "readers", String[].class,
                d -> setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, d.data)),
                "topicId", getArguments().getString("topicId"));
    }
}
