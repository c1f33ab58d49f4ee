/*
 * Receives the data index of the swiped row and the index of the tapped title.
 */
package com.elnoren.email.pulltorefrsh.library.swipemenu.listener;

import com.elnoren.email.pulltorefrsh.library.swipemenu.model.SwipeMenuItem;

public interface OnSwipeMenuClickListener {
    void onMenuItemClick(int position, SwipeMenuItem menuItem, int index);
}
