/*
 * Dispatches swipe-menu taps on a row by button index: 0 toggles read state, 1 moves the email,
 * and 2 asks for delete confirmation. Other indexes do nothing.
 */
package com.elnoren.email.fragment;

import com.elnoren.email.enums.SwipeMenuType;
import com.elnoren.email.pulltorefrsh.library.swipemenu.listener.OnSwipeMenuClickListener;
import com.elnoren.email.pulltorefrsh.library.swipemenu.model.SwipeMenuItem;

class SwipeMenuClickListener implements OnSwipeMenuClickListener {
    final EmailPullFragment fragment;

    SwipeMenuClickListener(EmailPullFragment pullFragment) {
        fragment = pullFragment;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenuItem menuItem, int index) {
        if (index == 0) {
            // The first button's type, not its index, picks the action, so it can act as unread or
            // read; an item of any other type does nothing.
            if (menuItem.getType() == SwipeMenuType.UNREAD.getType()) {
                fragment.onUnreadMenuClick(position);
            } else if (menuItem.getType() == SwipeMenuType.READ.getType()) {
                fragment.onReadMenuClick(position);
            }
        } else if (index == 1) {
            fragment.moveEmail(position);
        } else if (index == 2) {
            fragment.confirmDelete(position);
        }
    }
}
