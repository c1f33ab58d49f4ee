/*
 * Used for the sent folder; appends titles to the menu item before SwipeMenuListView shows it.
 */
package com.elnoren.email.fragment;

import com.elnoren.email.pulltorefrsh.library.swipemenu.listener.OnSwipeItemListener;
import com.elnoren.email.pulltorefrsh.library.swipemenu.model.SwipeMenuItem;

/**
 * Menu without a read toggle. Move lands at index 0 and delete at 1, which MoveDeleteClickListener
 * expects.
 */
class MoveDeleteMenuListener implements OnSwipeItemListener {
    final EmailPullFragment fragment;

    MoveDeleteMenuListener(EmailPullFragment pullFragment) {
        fragment = pullFragment;
    }

    @Override
    public void onSwipeItem(SwipeMenuItem menuItem) {
        // The call order sets the indices; swapping these two lines would swap what each tap does.
        fragment.addMoveMenuItem(menuItem);
        fragment.addDeleteMenuItem(menuItem);
    }
}
