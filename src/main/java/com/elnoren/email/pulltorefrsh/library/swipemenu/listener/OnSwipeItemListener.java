/*
 * Callback that fills a fresh SwipeMenuItem's titles before the menu is shown.
 */
package com.elnoren.email.pulltorefrsh.library.swipemenu.listener;

import com.elnoren.email.pulltorefrsh.library.swipemenu.model.SwipeMenuItem;

public interface OnSwipeItemListener {
    void onSwipeItem(SwipeMenuItem menuItem);
}
