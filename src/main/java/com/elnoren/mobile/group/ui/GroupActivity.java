package com.elnoren.mobile.group.ui;

import android.os.Bundle;

import com.elnoren.core.FragmentHostActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupApi;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

// Group start: loads the group named by the group.id setting and shows its topics screen.
public class GroupActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            GroupApi.<Group>call(this, "group", Group.class, d -> show(ResourceTopicListFragment.newInstance(d.data)),
                    "groupId", System.getProperty("group.id", "1"));
        }
    }
}
