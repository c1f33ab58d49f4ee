/*
 * Lets TopicListTabFragment hide views owned by ResourceTopicListFragment by reaching its
 * package-private fields. GONE also frees their layout space.
 */
package com.elnoren.mobile.group.branch;

import android.view.View;

/**
 * Hides the header, tabs and pager together. Nothing here shows them again.
 */
class HideViewsCallback implements TopicListTabFragment.OnHideViewsListener {
    final ResourceTopicListFragment fragment;

    HideViewsCallback(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHideViews() {
        fragment.headerView.setVisibility(View.GONE);
        fragment.tabView.setVisibility(View.GONE);
        fragment.viewPager.setVisibility(View.GONE);
    }
}
