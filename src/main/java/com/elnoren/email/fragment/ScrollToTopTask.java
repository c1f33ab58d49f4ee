package com.elnoren.email.fragment;

class ScrollToTopTask implements Runnable {
    final EmailPullFragment.MsgSyncTask item;
    final EmailPullFragment fragment;

    ScrollToTopTask(EmailPullFragment.MsgSyncTask asyncMsgSyncAddTask, EmailPullFragment pullFragment) {
        item = asyncMsgSyncAddTask;
        fragment = pullFragment;
    }

    @Override
    public void run() {
        fragment.scrollToTop();
    }
}
