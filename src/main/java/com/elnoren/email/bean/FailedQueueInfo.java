/*
 * One failed_queue row. EmailPullFragment fills the ids, folder and optionType, and
 * EmailDao.saveFailed writes all eight fields in column order.
 */
package com.elnoren.email.bean;

public class FailedQueueInfo {
    public long mailId, uid, failTime;
    public String folder, optParam1, optParam2;
    public int optionType, type;

    public void setOptParam1(String optParam1) {
        this.optParam1 = optParam1;
    }

    public void setOptParam2(String optParam2) {
        this.optParam2 = optParam2;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFailTime(long failTime) {
        this.failTime = failTime;
    }
}
