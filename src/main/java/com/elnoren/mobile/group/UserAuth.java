/*
 * Whether the current user belongs to the group; refreshViews uses it to choose between the
 * add-topic and apply views.
 */
package com.elnoren.mobile.group;

public class UserAuth {
    public boolean member;
}
