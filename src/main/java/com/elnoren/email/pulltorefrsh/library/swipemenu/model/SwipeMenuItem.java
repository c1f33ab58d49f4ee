/*
 * A menu under construction: type is the row's adapter view type, and the order of titles gives
 * the index that click listeners receive.
 */
package com.elnoren.email.pulltorefrsh.library.swipemenu.model;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuItem {
    private final int type;
    public final List<String> titles = new ArrayList<>();

    public SwipeMenuItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
