/*
 * Click handler that a resource tab installs on the add-topic button. When a resource is present,
 * it asks the fragment's resource opener to add a topic for that group and resource.
 */
package com.elnoren.mobile.group.branch;

import android.view.View;

import com.elnoren.mobile.resource.Resource;

class TopicAddClickListener implements View.OnClickListener {
    final TopicPageChangeListener pageListener;
    final Resource resource;

    TopicAddClickListener(TopicPageChangeListener pageListener, Resource resource) {
        this.pageListener = pageListener;
        this.resource = resource;
    }

    public void onClick(View v) {
        if (resource != null) {
            pageListener.fragment.resourceOpener.addTopic(pageListener.fragment.mActivity, pageListener.fragment.group, resource);
        }
    }
}
