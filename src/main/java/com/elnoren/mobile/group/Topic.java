/*
 * A group topic as TopicAdapter shows it; lastReply is null when no one has replied.
 */
package com.elnoren.mobile.group;

import java.util.List;

public class Topic {
    private long id;
    private int readPersonCount;
    public String creator;
    public String content;
    public LastReply lastReply;
    public List<Attachment> attachments;

    public long getId() {
        return id;
    }

    public int getReadPersonCount() {
        return readPersonCount;
    }
}
