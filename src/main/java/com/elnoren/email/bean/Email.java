/*
 * Mail record stored whole as JSON in the email table; mailID is reset from the row id every time
 * it is read.
 */
package com.elnoren.email.bean;

public class Email {
    public long mailID, msgUID, date;
    public int messageNum, read, star;
    public boolean replysign;
    public String subject, from, content;

    public long getMailID() {
        return mailID;
    }

    public long getMsgUID() {
        return msgUID;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public boolean isReplysign() {
        return replysign;
    }

    /**
     * ArrayAdapter shows this text for each row: an arrow prefix once replied, then the subject
     * and sender.
     */
    @Override
    public String toString() {
        return (replysign ? "↩ " : "") + subject + "\n" + from;
    }
}
