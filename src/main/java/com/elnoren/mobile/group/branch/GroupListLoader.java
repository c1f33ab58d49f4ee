package com.elnoren.mobile.group.branch;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupApi;

import java.util.Arrays;
import java.util.List;

// Loads the groups the user belongs to.
class GroupListLoader {

    interface Callback {
        void onGroupsLoaded(List<Group> list);
    }

    static void load(Callback callback) {
        GroupApi.<Group[]>call(null, "groups", Group[].class, d -> {
            if (d.result == 1) {
                callback.onGroupsLoaded(Arrays.asList(d.data));
            }
        });
    }
}
