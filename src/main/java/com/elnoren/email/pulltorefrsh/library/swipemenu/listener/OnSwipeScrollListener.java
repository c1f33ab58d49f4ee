/*
 * Notified with the data index when a row menu opens and when it closes.
 */
package com.elnoren.email.pulltorefrsh.library.swipemenu.listener;

public interface OnSwipeScrollListener {
    void onSwipeStart(int index);

    void onSwipeEnd(int index);
}
