/*
 * One account_bind row; AccountDao.saveAccountBind inserts current, uid, studyUid and loginName in
 * that column order.
 */
package com.elnoren.email.bean;

public class AccountBind {
    public int current, uid;
    public String studyUid, loginName;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setStudyUid(String studyUid) {
        this.studyUid = studyUid;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
