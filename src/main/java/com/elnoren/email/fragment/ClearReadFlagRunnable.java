/*
 * Marks one email as unread in the background. The local read state is set to 0 and success is
 * posted to the handler before the server's seen flag is cleared by message number. Any exception,
 * including one from the server call after success was already posted, sends a failed-queue record
 * instead.
 */
package com.elnoren.email.fragment;

import android.os.Handler;
import android.os.Message;

import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.constants.AppConstants;
import com.elnoren.email.enums.FailedOptionType;

class ClearReadFlagRunnable implements Runnable {
    final EmailPullFragment fragment;
    final Email email;
    final Handler handler;
    final String folderName;

    ClearReadFlagRunnable(EmailPullFragment pullFragment,
                          Email email,
                          Handler handler,
                          String fName) {
        this.fragment = pullFragment;
        this.email = email;
        this.handler = handler;
        this.folderName = fName;
    }

    @Override
    public void run() {
        try {
            fragment.emailDao.updateReadState(email, 0);
            Message successMsg = handler.obtainMessage(AppConstants.MSG_UNREAD_SUCCESS);
            successMsg.sendToTarget();
            fragment.mailClient.clearSeenFlag(folderName, email.getMessageNum());
        } catch (Exception e) {
            FailedQueueInfo failedQueueInfo = fragment.createFailedQueueInfo(email, FailedOptionType.READ.getType());
            failedQueueInfo.setOptParam1(folderName);
            failedQueueInfo.setOptParam2("ClearFlagSeen");
            // Type 0 and the "ClearFlagSeen" label mark this record as an unread operation;
            // MarkReadRunnable uses type 1 with "flagSeen".
            failedQueueInfo.setType(0);
            Message msg = handler.obtainMessage(AppConstants.MSG_UNREAD_FAILED);
            msg.obj = failedQueueInfo;
            msg.sendToTarget();
        }
    }
}
