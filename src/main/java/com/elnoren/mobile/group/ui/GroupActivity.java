package com.elnoren.mobile.group.ui;

import android.os.Bundle;

import com.elnoren.core.FragmentHostActivity;
import com.elnoren.mobile.group.*;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

// Group start: the topics screen of the group named by the group.id setting.
public class GroupActivity extends FragmentHostActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            GroupApi.call(this, "group", Group.class, d -> show(ResourceTopicListFragment.newInstance(d.data)),
                    "groupId", System.getProperty("group.id", "1"));
        }
    }
}
