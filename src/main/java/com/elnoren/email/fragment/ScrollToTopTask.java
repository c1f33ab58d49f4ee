/*
 * Scrolls the fragment's list back to the top; it holds a MsgSyncTask reference, but run uses only
 * the fragment.
 */
package com.elnoren.email.fragment;

class ScrollToTopTask implements Runnable {
    final EmailPullFragment.MsgSyncTask syncTask;
    final EmailPullFragment fragment;

    ScrollToTopTask(EmailPullFragment.MsgSyncTask task, EmailPullFragment pullFragment) {
        syncTask = task;
        fragment = pullFragment;
    }

    @Override
    public void run() {
        fragment.scrollToTop();
    }
}
