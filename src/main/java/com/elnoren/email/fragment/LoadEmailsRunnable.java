/*
 * Loads the folder list in the background: it opens the mail folder into the fragment, loads
 * emails, then syncs, in that order. Any exception stops the remaining steps, is logged, and is
 * shown through showError.
 */
package com.elnoren.email.fragment;

import android.util.Log;

import com.elnoren.email.utils.LogUtils;

class LoadEmailsRunnable implements Runnable {
    final EmailPullFragment fragment;

    LoadEmailsRunnable(EmailPullFragment pullFragment) {
        fragment = pullFragment;
    }

    @Override
    public void run() {
        try {
            fragment.mailFolder = fragment.openFolder();
            fragment.loadEmails();
            fragment.syncEmails();
        } catch (Exception e) {
            LogUtils.debug("EmailPullFragment.class", Log.getStackTraceString(e));
            fragment.showError(e.getLocalizedMessage());
        }
    }
}
