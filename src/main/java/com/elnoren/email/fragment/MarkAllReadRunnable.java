/*
 * Marks every email currently in the fragment's list as read in one server call. Success is posted
 * with arg1 1 before the server call. On failure, the same MSG_MARK_ALL_READ code carries arg1 0
 * and one failed-queue record per email. Starred and unread folders are first redirected to the
 * inbox by rewriting the fragment's folderName.
 */
package com.elnoren.email.fragment;

import android.os.Message;
import android.util.Log;

import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.constants.AppConstants;
import com.elnoren.email.enums.FailedOptionType;
import com.elnoren.email.utils.CollectionUtils;
import com.elnoren.email.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Flags;

class MarkAllReadRunnable implements Runnable {
    final EmailPullFragment fragment;

    MarkAllReadRunnable(EmailPullFragment pullFragment) {
        fragment = pullFragment;
    }

    @Override
    public void run() {
        try {
            long[] uids = new long[fragment.emails.size()];

            for (int i = 0; i < fragment.emails.size(); i++) {
                Email email = fragment.emails.get(i);
                uids[i] = email.getMsgUID();
            }

            Message msg = fragment.handler.obtainMessage(AppConstants.MSG_MARK_ALL_READ);
            msg.arg1 = 1;
            msg.sendToTarget();

            if (fragment.folderName.equals(fragment.sharedPrefs.getString("sp_star_folder_name"))
                    || fragment.folderName.equals(fragment.sharedPrefs.getString("sp_no_read_folder_name"))) {
                // This changes fragment state, not a local copy, so the fragment keeps the inbox
                // name afterwards, and a failure in the server call records the inbox name.
                fragment.folderName = fragment.sharedPrefs.getString("sp_inbox_folder_name");
            }

            fragment.mailClient.setFlagByUids(fragment.folderName, uids, Flags.Flag.SEEN);
        } catch (Exception e) {
            LogUtils.debug("EmailPullFragment.class", "批量标记已读失败== " + Log.getStackTraceString(e));

            List<FailedQueueInfo> failedQueueInfos = new ArrayList<>();

            if (!CollectionUtils.isEmpty(fragment.emails)) {
                for (int i = 0; i < fragment.emails.size(); i++) {
                    Email email = fragment.emails.get(i);
                    FailedQueueInfo failedQueueInfo = fragment.createFailedQueueInfo(email, FailedOptionType.READ.getType());
                    failedQueueInfo.setOptParam1(fragment.folderName);
                    // Type 1 matches the read operation in MarkReadRunnable; an empty or null
                    // email list yields an empty record list.
                    failedQueueInfo.setType(1);
                    failedQueueInfo.setFailTime(System.currentTimeMillis());
                    failedQueueInfos.add(failedQueueInfo);
                }
            }

            Message msg = fragment.handler.obtainMessage(AppConstants.MSG_MARK_ALL_READ);
            msg.obj = failedQueueInfos;
            msg.arg1 = 0;
            msg.sendToTarget();
        }
    }
}
