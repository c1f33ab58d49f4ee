/*
 * Author of a topic's last reply: a uid read through its getter and a display name.
 */
package com.elnoren.mobile.group;

public class LastReply {
    private int uid;
    public String name;

    public int getUid() {
        return uid;
    }
}
