/*
 * Handles the sent folder's swipe menu, dispatching on the index of the tapped title.
 */
package com.elnoren.email.fragment;

import com.elnoren.email.pulltorefrsh.library.swipemenu.listener.OnSwipeMenuClickListener;
import com.elnoren.email.pulltorefrsh.library.swipemenu.model.SwipeMenuItem;

class MoveDeleteClickListener implements OnSwipeMenuClickListener {
    final EmailPullFragment fragment;

    MoveDeleteClickListener(EmailPullFragment pullFragment) {
        fragment = pullFragment;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenuItem menuItem, int index) {
        // Index 0 opens the folder chooser and 1 the delete confirmation; position indexes
        // EmailPullFragment's emails.
        if (index == 0) {
            fragment.moveEmail(position);
        } else if (index == 1) {
            fragment.confirmDelete(position);
        }
    }
}
