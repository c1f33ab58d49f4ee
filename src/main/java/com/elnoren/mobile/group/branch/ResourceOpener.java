package com.elnoren.mobile.group.branch;

import android.app.Activity;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.widget.InputDialog;

class ResourceOpener {
    final ResourceTopicListFragment fragment;

    ResourceOpener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    // Asks for the text of a topic about the resource and posts it with the resource attached.
    void addTopic(Activity activity, Group group, Resource resource) {
        InputDialog dialog = new InputDialog(activity);
        dialog.setTitle(resource.name);
        dialog.setOnInputListener(content -> fragment.post(group, content, resource.id));
        dialog.show();
    }
}
