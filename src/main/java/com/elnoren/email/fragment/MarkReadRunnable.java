/*
 * Marks one email as read in the background: it sets the local read state to 1, posts
 * MSG_READ_SUCCESS, then sets the server's SEEN flag by message number in the given folder. Any
 * exception, including a server error after success was posted, sends MSG_READ_FAILED with a
 * failed-queue record.
 */
package com.elnoren.email.fragment;

import android.os.Handler;
import android.os.Message;

import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.constants.AppConstants;
import com.elnoren.email.enums.FailedOptionType;

import javax.mail.Flags;

class MarkReadRunnable implements Runnable {
    final EmailPullFragment fragment;
    final Email email;
    final Handler handler;
    final String folderName;

    MarkReadRunnable(EmailPullFragment pullFragment, Email email, Handler handler, String fName) {
        this.fragment = pullFragment;
        this.email = email;
        this.handler = handler;
        this.folderName = fName;
    }

    @Override
    public void run() {
        try {
            fragment.emailDao.updateReadState(email, 1);
            Message successMsg = handler.obtainMessage(AppConstants.MSG_READ_SUCCESS);
            successMsg.sendToTarget();
            fragment.mailClient.setFlagByNumber(folderName, email.getMessageNum(), Flags.Flag.SEEN);
        } catch (Exception e) {
            FailedQueueInfo failedQueueInfo = fragment.createFailedQueueInfo(email, FailedOptionType.READ.getType());
            failedQueueInfo.setOptParam1(folderName);
            // The folder, the "flagSeen" label and type 1 identify the operation;
            // ClearReadFlagRunnable uses "ClearFlagSeen" and type 0.
            failedQueueInfo.setOptParam2("flagSeen");
            failedQueueInfo.setType(1);
            Message msg = handler.obtainMessage(AppConstants.MSG_READ_FAILED);
            msg.obj = failedQueueInfo;
            msg.sendToTarget();
        }
    }
}
