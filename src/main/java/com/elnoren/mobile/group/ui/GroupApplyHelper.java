/*
 * Sends an apply request for a group and reports to the callback in a fixed order: onStart first.
 * When the reply comes it calls onResult with the raw TData, then success or failure, and onFinish
 * last.
 */
package com.elnoren.mobile.group.ui;

import com.elnoren.mobile.group.*;
import com.fanzhou.to.TData;

public class GroupApplyHelper {

    public interface Callback {
        void onStart();

        void onApplySuccess(Group group, String result);

        void onApplyFailure(String msg);

        void onFinish();

        void onResult(TData<String> data);
    }

    public static void apply(Group group, Callback callback) {
        callback.onStart();
        GroupApi.call(null, "apply", String.class, d -> {
            callback.onResult(d);
            // Only result 1 counts as success and passes data; any other value passes msg as the
            // failure.
            if (d.result == 1) {
                callback.onApplySuccess(group, d.data);
            } else {
                callback.onApplyFailure(d.msg);
            }
            callback.onFinish();
        }, "groupId", group.getId());
    }
}
