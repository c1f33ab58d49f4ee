/*
 * Process-wide singleton that hands the chosen mail to EmailDetailActivity without intent extras.
 * That activity reads email, msgUid, folderName and position, so they must be set before it
 * starts. The values stay until they are overwritten and are shared by every screen.
 */
package com.elnoren.email.utils;

import com.elnoren.email.bean.Email;

import java.util.ArrayList;

public class DetailIntentHelper {
    private static final DetailIntentHelper INSTANCE = new DetailIntentHelper();
    public int mode, position;
    public Email email;
    public String folderName;
    public long msgUid;
    public ArrayList<String> uidList;

    public static DetailIntentHelper getInstance() {
        return INSTANCE;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEmail(Email email) {
        this.email = email;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setMsgUid(long msgUid) {
        this.msgUid = msgUid;
    }

    public void setUidList(ArrayList<String> uidList) {
        this.uidList = uidList;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
