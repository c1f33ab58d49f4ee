/*
 * Shows one group as a pager: a topics tab first, then one list tab per group resource, with
 * header controls to refresh, cycle filters, add topics and apply to join. newInstance packs the
 * group and the tab list into arguments, and onCreateView rebuilds the pages from them. Helper
 * classes in this package call back into its package-private fields and methods, among them the
 * shared ResourceLoader's TopicLoadCallback, UserAuthCallback and HideViewsCallback. refreshViews
 * picks which of the add-topic and apply views to show from userAuth and the group's check flag.
 */
package com.elnoren.mobile.group.branch;

import android.app.AlertDialog;
import android.os.*;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.*;
import com.elnoren.mobile.group.ui.GroupApplyHelper;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.util.*;
import com.fanzhou.widget.InputDialog;
import com.google.gson.Gson;

import java.util.*;

public class ResourceTopicListFragment extends Fragment implements View.OnClickListener {

    // The topics tab when resource is null, else the tab of that resource.
    static class TabResource implements Parcelable {
        public static final Parcelable.Creator<TabResource> CREATOR = new TabResourceCreator();
        final String title;
        final Resource resource;

        TabResource(String title, Resource resource) {
            this.title = title;
            this.resource = resource;
        }

        /**
         * Reads in the order writeToParcel writes: title, then resource; a null resource for the
         * topics tab comes back as null.
         */
        TabResource(Parcel source) {
            title = source.readString();
            resource = (Resource) source.readSerializable();
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeSerializable(resource);
        }
    }

    /**
     * Opens an input dialog titled with the resource's name and posts the entered text as a topic
     * tied to that resource id.
     */
    class ResourceOpener {

        void addTopic(FragmentActivity activity, Group group, Resource resource) {
            InputDialog dialog = new InputDialog(activity);
            dialog.setTitle(resource.name);
            dialog.setOnInputListener(content -> post(content, resource.id));
            dialog.show();
        }
    }

    /**
     * Set in onCreateView and used afterwards for toasts and dialogs.
     */
    FragmentActivity mActivity;
    Group group;
    /**
     * Null until a user auth reply arrives; until then refreshViews hides both the add and apply
     * views.
     */
    UserAuth userAuth;
    /**
     * Filter labels parsed from group.filters; topicTab.filter is an index into this list.
     */
    List<String> filters;
    final ResourceOpener resourceOpener = new ResourceOpener();
    /**
     * A single loader, and so a single children cache, shared by every resource tab.
     */
    final ResourceLoader resourceLoader = new ResourceLoader(new TopicLoadCallback(this));
    View headerView, tabView, loadingView, applyView;
    TextView filterView, addTopicButton;
    ViewPager viewPager;
    FragmentPagerAdapter pagerAdapter;
    TopicListTabFragment topicTab;

    /**
     * The topics tab is always index 0, so a group with two resources gets three tabs;
     * group.resources must not be null.
     */
    public static ResourceTopicListFragment newInstance(Group group) {
        ArrayList<TabResource> tabs = new ArrayList<>();
        tabs.add(new TabResource("话题", null));
        for (Resource resource : group.resources) {
            tabs.add(new TabResource(resource.name, resource));
        }
        Bundle args = new Bundle();
        args.putSerializable("group", group);
        args.putParcelableArrayList("tabs", tabs);
        ResourceTopicListFragment fragment = new ResourceTopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // The arguments come from newInstance, so the fragment must be created through it.
        group = (Group) getArguments().getSerializable("group");
        View view = inflater.inflate(R.layout.topic_list, container, false);
        headerView = view.findViewById(R.id.topic_header);
        tabView = view.findViewById(R.id.topic_tabs);
        loadingView = view.findViewById(R.id.topic_loading);
        applyView = view.findViewById(R.id.group_apply);
        filterView = view.findViewById(R.id.topic_filter);
        addTopicButton = view.findViewById(R.id.topic_add);
        viewPager = view.findViewById(R.id.topic_pager);
        mActivity.setTitle(group.name);
        view.findViewById(R.id.topic_refresh).setOnClickListener(new TopicListRefreshClickListener(this));
        applyView.setOnClickListener(this);
        filterView.setOnClickListener(this);
        List<TabResource> tabs = getArguments().getParcelableArrayList("tabs");
        List<Fragment> pages = new ArrayList<>();
        for (TabResource tab : tabs) {
            if (tab.resource == null) {
                // Only the tab with a null resource becomes a TopicListTabFragment, so topicTab is
                // always the first page.
                topicTab = new TopicListTabFragment();
                topicTab.groupId = group.getId();
                topicTab.authListener = new UserAuthCallback(this);
                topicTab.hideListener = new HideViewsCallback(this);
                pages.add(topicTab);
            } else {
                ResourceTabFragment page = new ResourceTabFragment();
                page.resource = tab.resource;
                page.loader = resourceLoader;
                pages.add(page);
            }
        }
        // Pages are built once and returned by position; pages and tabs share indexes, so getItem
        // and getPageTitle stay in step.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            public int getCount() {
                return pages.size();
            }

            public CharSequence getPageTitle(int position) {
                return tabs.get(position).title;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        TopicPageChangeListener pageListener = new TopicPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageListener);
        // addOnPageChangeListener does not fire for the page shown first, so page 0 is selected
        // here by hand.
        pageListener.onPageSelected(0);
        GroupListLoader.load(new GroupListCallback(this));
        // group.filters must parse to at least one label, because get(0) here and the modulo in
        // onClick depend on it.
        filters = new Gson().fromJson(group.filters, new FilterListTypeToken(this).getType());
        filterView.setText(filters.get(0));
        return view;
    }

    boolean isFinishing() {
        // True both when the fragment is detached and when its activity is closing.
        return !isAdded() || mActivity.isFinishing();
    }

    void refreshViews() {
        boolean member = userAuth != null && userAuth.member;
        addTopicButton.setVisibility(member ? View.VISIBLE : View.GONE);
        // A member sees the add button only; a non-member sees the apply view only when check is
        // 1; with no auth yet, neither is shown.
        applyView.setVisibility(userAuth != null && !member && group.getCheck() == 1 ? View.VISIBLE : View.GONE);
    }

    void refreshTopics() {
        topicTab.load();
    }

    void performConfirm() {
        // GroupApplyCallback reports the outcome by toast and clears the check flag on success.
        GroupApplyHelper.apply(group, new GroupApplyCallback(this));
    }

    void submitTopic(String content) {
        // A null resourceId sends the topic with no resource, unlike ResourceOpener.addTopic.
        post(content, null);
    }

    void post(String content, String resourceId) {
        // Empty text is rejected here with a toast, and no request is sent.
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(mActivity, "话题内容不能为空");
            return;
        }
        // Passing mActivity means GroupApi toasts failures and runs this lambda only for result 1;
        // the reply data is ignored.
        GroupApi.call(mActivity, "topic/add", Object.class, d -> {
            ToastUtil.showToast(mActivity, "话题已发表");
            refreshTopics();
        }, "groupId", group.getId(), "content", content, "resourceId", resourceId);
    }

    public void onClick(View v) {
        if (v == addTopicButton) {
            InputDialog dialog = new InputDialog(mActivity);
            dialog.setOnInputListener(new TopicInputCallback(this, dialog));
            dialog.show();
        } else if (v == applyView) {
            new AlertDialog.Builder(mActivity).setMessage("申请加入" + group.name + "？")
                    .setPositiveButton("申请", new ConfirmDialogClickListener(this)).show();
        } else if (v == filterView) {
            // Steps through the labels in a cycle: with three filters, index 2 wraps to 0. Each
            // change reloads the topics.
            topicTab.filter = (topicTab.filter + 1) % filters.size();
            filterView.setText(filters.get(topicTab.filter));
            refreshTopics();
        }
    }
}
