/*
 * UNREAD is 0 and READ is 1, the two view types EmailAdapter returns.
 */
package com.elnoren.email.enums;

public enum SwipeMenuType {
    UNREAD(0), READ(1);

    private final int type;

    SwipeMenuType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
