/*
 * Reports resource loading progress to the topic list fragment. Every callback first checks
 * isFinishing, so late results after the screen closes are ignored. Start shows the loading view,
 * and failure hides it and shows the message as an error toast. Success and data changes refresh
 * the tab on the current page.
 */
package com.elnoren.mobile.group.branch;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.util.ToastUtil;

import java.util.List;

class TopicLoadCallback implements ResourceLoader.LoadCallback {
    final ResourceTopicListFragment fragment;

    TopicLoadCallback(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadStart() {
        if (!fragment.isFinishing()) {
            fragment.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadSuccess(Resource resource, List<Resource> resourceList) {
        if (!fragment.isFinishing()) {
            fragment.loadingView.setVisibility(View.GONE);
            // The cast needs the page at the current index to be a ResourceTabFragment; any other
            // type throws ClassCastException.
            if (fragment.pagerAdapter != null) {
                ((ResourceTabFragment) fragment.pagerAdapter.getItem(fragment.viewPager.getCurrentItem())).refresh();
            }
        }
    }

    @Override
    public void onLoadFailure(Resource resource, String msg) {
        if (!fragment.isFinishing()) {
            fragment.loadingView.setVisibility(View.GONE);
            ToastUtil.showErrorToast(fragment.mActivity, msg);
        }
    }

    @Override
    public void onDataChanged() {
        if (!fragment.isFinishing() && fragment.pagerAdapter != null) {
            ((ResourceTabFragment) fragment.pagerAdapter.getItem(fragment.viewPager.getCurrentItem())).refresh();
        }
    }
}
