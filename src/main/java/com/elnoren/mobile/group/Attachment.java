/*
 * Plain holder for a group topic attachment's display name and url.
 */
package com.elnoren.mobile.group;

public class Attachment {
    public String name;
    public String url;
}
