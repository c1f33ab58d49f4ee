/*
 * Kinds of failed operation, READ, MOVE and DELETE, mapped to 1, 2 and 3.
 */
package com.elnoren.email.enums;

public enum FailedOptionType {
    READ(1), MOVE(2), DELETE(3);

    private final int type;

    FailedOptionType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
