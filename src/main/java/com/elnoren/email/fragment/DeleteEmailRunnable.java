/*
 * Deletes one email in the background, first removing it from the local database and posting its
 * mail id as success, then acting on the server. When the current folder is the configured delete
 * folder, the server message is flagged DELETED; otherwise it is moved to the deleted folder. A
 * failure at any step, local or server, posts a failed-queue record describing the operation, so a
 * server error can arrive after a success was already posted.
 */
package com.elnoren.email.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.constants.AppConstants;
import com.elnoren.email.enums.FailedOptionType;
import com.elnoren.email.utils.LogUtils;

import javax.mail.Flags;

class DeleteEmailRunnable implements Runnable {
    final EmailPullFragment fragment;
    final String folderName;
    final Email email;
    final Handler handler;

    DeleteEmailRunnable(EmailPullFragment pullFragment,
                        String fName,
                        Email email,
                        Handler handler) {
        this.fragment = pullFragment;
        this.folderName = fName;
        this.email = email;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // Inside the delete folder the mail is flagged as deleted, elsewhere it is moved there
            if (folderName.equals(fragment.sharedPrefs.getString("sp_delete_folder_name"))) {

                // The local row and the success message come first, so they do not depend on the
                // server call succeeding.
                fragment.emailDao.deleteByMailId(email.getMailID());
                Message successMsg = handler.obtainMessage(AppConstants.MSG_DELETE_SUCCESS);
                successMsg.obj = email.getMailID();
                successMsg.sendToTarget();
                // Acts by UID rather than by message number, as the move in the other branch does.
                fragment.mailClient.setFlagByUid(folderName,
                        email.getMsgUID(),
                        Flags.Flag.DELETED);
            } else {
                fragment.emailDao.deleteByMailId(email.getMailID());
                Message successMsg = handler.obtainMessage(AppConstants.MSG_DELETE_SUCCESS);
                successMsg.obj = email.getMailID();
                successMsg.sendToTarget();
                fragment.mailClient.moveMessage(folderName,
                        email.getMsgUID(),
                        AppConstants.DELETED_FOLDER_NAME);
            }
        } catch (Exception e) {
            FailedQueueInfo info;

            // The record matches the branch taken: a DELETE record carrying the deleted folder
            // name, or a MOVE record carrying the source folder and the deleted folder as its two
            // params.
            if (folderName.equals(fragment.sharedPrefs.getString("sp_delete_folder_name"))) {
                info = fragment.createFailedQueueInfo(email, FailedOptionType.DELETE.getType());
                info.setFailTime(System.currentTimeMillis());
                info.setOptParam1(AppConstants.DELETED_FOLDER_NAME);
            } else {
                info = fragment.createFailedQueueInfo(email, FailedOptionType.MOVE.getType());
                info.setOptParam1(folderName);
                info.setFailTime(System.currentTimeMillis());
                info.setOptParam2(AppConstants.DELETED_FOLDER_NAME);
            }

            LogUtils.debug("EmailPullFragment.class", "delete email" + Log.getStackTraceString(e));
            Message msg = handler.obtainMessage(AppConstants.MSG_DELETE_FAILED);
            msg.obj = info;
            msg.sendToTarget();
        }
    }
}
