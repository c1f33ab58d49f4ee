/*
 * Group record passed between fragments in a Bundle, which is why it is Serializable; each
 * resource becomes a tab, and filters holds a JSON list of filter labels.
 */
package com.elnoren.mobile.group;

import com.elnoren.mobile.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class Group implements Serializable {
    private String id;
    private int isFolder;
    // 1: takes applications
    private int check;
    public String name;
    public List<Resource> resources;
    public String filters;

    public String getId() {
        return id;
    }

    public int getIsFolder() {
        return isFolder;
    }

    public int getCheck() {
        return check;
    }

    /**
     * GroupApplyCallback sets this to 0 after an apply, and the next refreshViews then hides the
     * apply view.
     */
    public void setCheck(int check) {
        this.check = check;
    }
}
