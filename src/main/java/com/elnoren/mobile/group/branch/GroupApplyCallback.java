/*
 * Receives the outcome of GroupApplyHelper.apply for ResourceTopicListFragment. Only success and
 * failure do anything; the start, finish and raw-result hooks are empty.
 */
package com.elnoren.mobile.group.branch;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.GroupApplyHelper;
import com.fanzhou.to.TData;
import com.fanzhou.util.StringUtil;
import com.fanzhou.util.ToastUtil;

/**
 * Reports a group apply by toast. It uses the server's text when that is non-empty and fixed text
 * otherwise.
 */
class GroupApplyCallback implements GroupApplyHelper.Callback {
    final ResourceTopicListFragment fragment;

    GroupApplyCallback(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onApplySuccess(Group group, String result) {
        // On success the group's check flag is set to 0 before the toast.
        group.setCheck(0);
        String showText;
        if (StringUtil.isEmpty(result)) {
            showText = "您的申请已发送成功";
        } else {
            showText = result;
        }
        // mActivity is set in the fragment's onCreateView, so the toast relies on the view having
        // been created.
        ToastUtil.showToast(fragment.mActivity, showText);
    }

    @Override
    public void onApplyFailure(String msg) {
        String showText;
        if (StringUtil.isEmpty(msg)) {
            showText = "请求发送失败";
        } else {
            showText = msg;
        }
        ToastUtil.showToast(fragment.mActivity, showText);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onResult(TData<String> data) {
    }
}
