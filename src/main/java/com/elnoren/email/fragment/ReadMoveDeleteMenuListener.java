/*
 * Builds the full swipe menu for lists other than drafts, sent and Deleted. The item's type comes
 * from EmailAdapter.getItemViewType: 0 for a read mail and 1 for an unread one. So an unread mail
 * gets the mark-read title first, and a read mail gets the mark-unread title.
 */
package com.elnoren.email.fragment;

import com.elnoren.email.pulltorefrsh.library.swipemenu.listener.OnSwipeItemListener;
import com.elnoren.email.pulltorefrsh.library.swipemenu.model.SwipeMenuItem;

class ReadMoveDeleteMenuListener implements OnSwipeItemListener {
    final EmailPullFragment fragment;

    ReadMoveDeleteMenuListener(EmailPullFragment pullFragment) {
        fragment = pullFragment;
    }

    @Override
    public void onSwipeItem(SwipeMenuItem menuItem) {
        // Type 0 adds the read toggle with 1, and type 1 adds it with 0. Move and delete are
        // always appended after it, giving indices 0, 1, 2 as SwipeMenuClickListener reads them.
        switch (menuItem.getType()) {
            case 0:
                fragment.addReadMenuItem(menuItem, 1);
                break;
            case 1:
                fragment.addReadMenuItem(menuItem, 0);
                break;
            // Any other type adds no toggle, so move and delete land at indices 0 and 1.
            default:
                break;
        }

        fragment.addMoveMenuItem(menuItem);
        fragment.addDeleteMenuItem(menuItem);
    }
}
