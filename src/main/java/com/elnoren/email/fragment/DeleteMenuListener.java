/*
 * EmailPullFragment uses this for the drafts and Deleted folders. Each swipe adds a single delete
 * title to the fresh menu item.
 */
package com.elnoren.email.fragment;

import com.elnoren.email.pulltorefrsh.library.swipemenu.listener.OnSwipeItemListener;
import com.elnoren.email.pulltorefrsh.library.swipemenu.model.SwipeMenuItem;

/**
 * Delete-only menu, so delete sits at index 0 as DeleteClickListener expects.
 */
class DeleteMenuListener implements OnSwipeItemListener {
    final EmailPullFragment fragment;

    DeleteMenuListener(EmailPullFragment pullFragment) {
        fragment = pullFragment;
    }

    @Override
    public void onSwipeItem(SwipeMenuItem menuItem) {
        fragment.addDeleteMenuItem(menuItem);
    }
}
