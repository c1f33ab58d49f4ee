/*
 * Single constant CURRENT, which carries the int 1 through getDefaultValue.
 */
package com.elnoren.email.enums;

public enum Account {
    CURRENT(1);

    private final int defaultValue;

    Account(int value) {
        defaultValue = value;
    }

    public int getDefaultValue() {
        return defaultValue;
    }
}
