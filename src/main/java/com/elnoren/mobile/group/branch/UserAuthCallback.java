/*
 * Stores user permissions reported by the topic list tab in the fragment and redraws its views,
 * unless the fragment is finishing.
 */
package com.elnoren.mobile.group.branch;

import com.elnoren.mobile.group.UserAuth;

class UserAuthCallback implements TopicListTabFragment.OnUserAuthListener {
    final ResourceTopicListFragment fragment;

    UserAuthCallback(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserAuth(UserAuth userAuth) {
        if (!fragment.isFinishing()) {
            fragment.userAuth = userAuth;
            fragment.refreshViews();
        }
    }
}
