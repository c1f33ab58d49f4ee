/*
 * Looks up one email by UID within the fragment's current folder in the background, then hands the
 * result to ApplyEmailRunnable on the UI thread to replace the row at position.
 */
package com.elnoren.email.fragment;

import android.util.Log;

import com.elnoren.email.bean.Email;
import com.elnoren.email.utils.LogUtils;

class LoadEmailRunnable implements Runnable {
    final EmailPullFragment fragment;
    final String uid;
    final int position;

    LoadEmailRunnable(EmailPullFragment pullFragment, String messageUid, int pos) {
        this.fragment = pullFragment;
        this.uid = messageUid;
        this.position = pos;
    }

    @Override
    public void run() {
        try {
            // A UID that is not a number throws here and, like any lookup failure, is only logged,
            // leaving the row unchanged.
            Email email = fragment.emailDao.queryByUid(Long.parseLong(uid), fragment.folderName);
            fragment.getHostActivity().runOnUiThread(new ApplyEmailRunnable(this, email));
        } catch (Exception e) {
            LogUtils.debug("EmailPullFragment.class", Log.getStackTraceString(e));
        }
    }
}
