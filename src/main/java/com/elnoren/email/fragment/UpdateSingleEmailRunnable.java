/*
 * Reloads one email by its UID string in the background and hands it to ApplyUpdatedEmailRunnable
 * on the UI thread to replace the row at position.
 */
package com.elnoren.email.fragment;

import android.util.Log;

import com.elnoren.email.bean.Email;
import com.elnoren.email.utils.LogUtils;

class UpdateSingleEmailRunnable implements Runnable {
    final EmailPullFragment fragment;
    final String uid;
    final int position;

    UpdateSingleEmailRunnable(EmailPullFragment pullFragment, String messageUid, int pos) {
        this.fragment = pullFragment;
        this.uid = messageUid;
        this.position = pos;
    }

    @Override
    public void run() {
        try {
            // Unlike LoadEmailRunnable, this query takes the raw UID string and no folder;
            // failures are only logged.
            Email email = fragment.emailDao.queryEmail(uid);
            fragment.getHostActivity().runOnUiThread(new ApplyUpdatedEmailRunnable(this, email));
        } catch (Exception e) {
            LogUtils.debug("EmailPullFragment.class", Log.getStackTraceString(e));
        }
    }
}
