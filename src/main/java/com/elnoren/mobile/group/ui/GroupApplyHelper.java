package com.elnoren.mobile.group.ui;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupApi;
import com.fanzhou.to.TData;

public class GroupApplyHelper {

    public interface Callback {
        void onStart();

        void onApplySuccess(Group group, String result);

        void onApplyFailure(String msg);

        void onFinish();

        void onResult(TData<String> data);
    }

    // Sends the user's application to join the group.
    public static void apply(Group group, Callback callback) {
        callback.onStart();
        GroupApi.<String>call(null, "apply", String.class, d -> {
            callback.onResult(d);
            if (d.result == 1) {
                callback.onApplySuccess(group, d.data);
            } else {
                callback.onApplyFailure(d.msg);
            }
            callback.onFinish();
        }, "groupId", group.getId());
    }
}
