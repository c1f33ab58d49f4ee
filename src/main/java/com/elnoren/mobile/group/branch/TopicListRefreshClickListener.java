/*
 * Refreshes the fragment's topic list whenever the attached view is clicked.
 */
package com.elnoren.mobile.group.branch;

import android.view.View;

class TopicListRefreshClickListener implements View.OnClickListener {
    final ResourceTopicListFragment fragment;

    TopicListRefreshClickListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.refreshTopics();
    }
}
