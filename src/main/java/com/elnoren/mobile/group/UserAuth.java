package com.elnoren.mobile.group;

public class UserAuth {
    // 0: may not read the group, 1: may read, 2: member (may post)
    public int role;
}
