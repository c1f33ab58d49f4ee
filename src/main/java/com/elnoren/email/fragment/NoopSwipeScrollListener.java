/*
 * Set for every folder list. SwipeMenuListView calls onSwipeStart when it opens a row menu and
 * onSwipeEnd on any dismissal, passing the data index.
 */
package com.elnoren.email.fragment;

import com.elnoren.email.pulltorefrsh.library.swipemenu.listener.OnSwipeScrollListener;

/**
 * Swipe start and end need no action here. The class only fills the listener interface.
 */
class NoopSwipeScrollListener implements OnSwipeScrollListener {
    final EmailPullFragment fragment;

    NoopSwipeScrollListener(EmailPullFragment pullFragment) {
        fragment = pullFragment;
    }

    @Override
    public void onSwipeStart(int index) {
    }

    @Override
    public void onSwipeEnd(int index) {
    }
}
