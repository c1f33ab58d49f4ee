/*
 * Switches the header controls when the topic pager changes page. A TopicListTabFragment page
 * shows the filter view, sets the menu icon and makes the fragment itself the add button's click
 * handler. Any other page is treated as a ResourceTabFragment: the filter is hidden, the add icon
 * is set, and the button gets a TopicAddClickListener for that tab's resource.
 */
package com.elnoren.mobile.group.branch;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

class TopicPageChangeListener implements ViewPager.OnPageChangeListener {
    final ResourceTopicListFragment fragment;

    TopicPageChangeListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        if (!fragment.isFinishing() && fragment.pagerAdapter != null) {
            Fragment f = fragment.pagerAdapter.getItem(position);
            // The topic list tab ends here, after the header views are refreshed.
            if (f instanceof TopicListTabFragment) {
                fragment.filterView.setVisibility(View.VISIBLE);
                fragment.addTopicButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_menu_left, 0, 0, 0);
                fragment.addTopicButton.setOnClickListener(fragment);
                fragment.refreshViews();
                return;
            }
            // A page that is neither TopicListTabFragment nor ResourceTabFragment would throw
            // ClassCastException on this cast.
            Resource resource = ((ResourceTabFragment) f).getResource();
            fragment.filterView.setVisibility(View.GONE);
            fragment.addTopicButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_topic, 0, 0, 0);
            fragment.addTopicButton.setOnClickListener(new TopicAddClickListener(this, resource));
        }
    }

    public void onPageScrollStateChanged(int state) {
    }
}
