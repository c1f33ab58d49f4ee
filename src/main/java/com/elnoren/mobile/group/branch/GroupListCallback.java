/*
 * Handles the group list loaded for the topic list fragment. With a non-empty list it takes the
 * first group and reads its id when its folder flag is 1.
 */
package com.elnoren.mobile.group.branch;

import com.elnoren.mobile.group.Group;

import java.util.List;

class GroupListCallback implements GroupListLoader.Callback {
    final ResourceTopicListFragment fragment;

    GroupListCallback(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupsLoaded(List<Group> list) {
        if (!list.isEmpty()) {
            Group group = list.get(0);
            if (group.getIsFolder() == 1) {
                group.getId();
            }
        }
    }
}
