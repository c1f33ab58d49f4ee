/*
 * Moves one email from a source folder to a target folder in the background. The local row is
 * deleted and its mail id posted as MSG_MOVE_SUCCESS before the server move by UID, so the local
 * copy is gone whatever the server does. On any exception, a MOVE failed-queue record with source,
 * target and failure time is posted as MSG_MOVE_FAILED.
 */
package com.elnoren.email.fragment;

import android.os.Handler;
import android.os.Message;

import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.constants.AppConstants;
import com.elnoren.email.enums.FailedOptionType;

class MoveEmailRunnable implements Runnable {
    final EmailPullFragment fragment;
    final Email email;
    final Handler handler;
    final String sourceFolder;
    final String targetFolder;

    MoveEmailRunnable(EmailPullFragment pullFragment,
                      Email email,
                      Handler handler,
                      String oldFolderName,
                      String newFolderName) {
        this.fragment = pullFragment;
        this.email = email;
        this.handler = handler;
        this.sourceFolder = oldFolderName;
        this.targetFolder = newFolderName;
    }

    @Override
    public void run() {
        try {
            // If this local delete throws, no success is posted and only the failure record is
            // sent.
            fragment.emailDao.deleteByMailId(email.getMailID());
            Message successMsg = handler.obtainMessage(AppConstants.MSG_MOVE_SUCCESS);
            successMsg.obj = email.getMailID();
            successMsg.sendToTarget();
            fragment.mailClient.moveMessage(
                    sourceFolder,
                    email.getMsgUID(),
                    targetFolder);
        } catch (Exception e) {
            FailedQueueInfo failedQueueInfo = fragment.createFailedQueueInfo(email, FailedOptionType.MOVE.getType());
            // The source goes in optParam1 and the target in optParam2, the same layout as the
            // move case in DeleteEmailRunnable.
            failedQueueInfo.setOptParam1(sourceFolder);
            failedQueueInfo.setOptParam2(targetFolder);
            failedQueueInfo.setFailTime(System.currentTimeMillis());
            Message msg = handler.obtainMessage(AppConstants.MSG_MOVE_FAILED);
            msg.obj = failedQueueInfo;
            msg.sendToTarget();
        }
    }
}
