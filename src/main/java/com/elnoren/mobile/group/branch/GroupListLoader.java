/*
 * Fetches the group list with no context, so errors are not toasted. The callback runs on the main
 * thread only when result is 1, and any other reply is dropped without notice.
 */
package com.elnoren.mobile.group.branch;

import com.elnoren.mobile.group.*;

import java.util.*;

class GroupListLoader {

    interface Callback {
        void onGroupsLoaded(List<Group> list);
    }

    static void load(Callback callback) {
        GroupApi.call(null, "groups", Group[].class, d -> {
            if (d.result == 1) {
                callback.onGroupsLoaded(Arrays.asList(d.data));
            }
        });
    }
}
