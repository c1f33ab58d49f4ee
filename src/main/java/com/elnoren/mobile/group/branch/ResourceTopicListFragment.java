package com.elnoren.mobile.group.branch;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupApi;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.group.ui.GroupApplyHelper;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.util.StringUtil;
import com.fanzhou.util.ToastUtil;
import com.fanzhou.widget.InputDialog;

import java.util.ArrayList;
import java.util.List;

// The topics screen of a group: header, a tab per TabResource, the pager.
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

    FragmentActivity mActivity;
    Group group;
    UserAuth userAuth;
    List<String> filters;
    final ResourceOpener resourceOpener = new ResourceOpener(this);
    final ResourceLoader resourceLoader = new ResourceLoader(new TopicLoadCallback(this));
    View headerView, tabView, loadingView, applyView;
    TextView filterView, addTopicButton;
    ViewPager viewPager;
    FragmentPagerAdapter pagerAdapter;
    TopicListTabFragment topicTab;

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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        group = (Group) getArguments().getSerializable("group");
        View view = inflater.inflate(R.layout.topic_list, container, false);
        headerView = view.findViewById(R.id.topic_header);
        tabView = view.findViewById(R.id.topic_tabs);
        loadingView = view.findViewById(R.id.topic_loading);
        applyView = view.findViewById(R.id.group_apply);
        filterView = view.findViewById(R.id.topic_filter);
        addTopicButton = view.findViewById(R.id.topic_add);
        viewPager = view.findViewById(R.id.topic_pager);
        ((TextView) view.findViewById(R.id.group_name)).setText(group.name);
        view.findViewById(R.id.topic_refresh).setOnClickListener(new TopicListRefreshClickListener(this));
        applyView.setOnClickListener(this);
        filterView.setOnClickListener(this);
        List<Fragment> pages = new ArrayList<>();
        for (TabResource tab : getArguments().<TabResource>getParcelableArrayList("tabs")) {
            if (tab.resource == null) {
                topicTab = new TopicListTabFragment();
                topicTab.groupId = group.getId();
                topicTab.authListener = new UserAuthCallback(this);
                topicTab.hideListener = new TopicHideCallback(this);
                pages.add(topicTab);
            } else {
                ResourceTabFragment page = new ResourceTabFragment();
                page.resource = tab.resource;
                page.loader = resourceLoader;
                pages.add(page);
            }
            int position = pages.size() - 1;
            TextView title = new TextView(mActivity);
            title.setText(tab.title);
            title.setPadding(24, 16, 24, 16);
            title.setOnClickListener(v -> viewPager.setCurrentItem(position));
            ((ViewGroup) tabView).addView(title);
        }
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            public int getCount() {
                return pages.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        TopicPageChangeListener pageListener = new TopicPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageListener);
        pageListener.onPageSelected(0);
        GroupListLoader.load(new GroupListCallback(this));
        GroupApi.<List<String>>call(mActivity, "filters", new TopicListTypeToken(this).getType(), d -> {
            filters = d.data;
            filterView.setText(filters.get(0));
        });
        return view;
    }

    boolean isFinishing() {
        return !isAdded() || mActivity.isFinishing();
    }

    // Members may post; others may apply where the group takes applications.
    void refreshViews() {
        int role = userAuth == null ? -1 : userAuth.role;
        addTopicButton.setVisibility(role == 2 ? View.VISIBLE : View.GONE);
        applyView.setVisibility(role >= 0 && role < 2 && group.getCheck() == 1 ? View.VISIBLE : View.GONE);
    }

    void refreshTopics() {
        topicTab.load();
    }

    void performConfirm() {
        GroupApplyHelper.apply(group, new TopicSendCallback(this));
    }

    static void submitTopic(ResourceTopicListFragment fragment, String content) {
        fragment.post(fragment.group, content, null);
    }

    void post(Group group, String content, String resourceId) {
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(mActivity, "话题内容不能为空");
            return;
        }
        GroupApi.call(mActivity, "topic/add", Object.class, d -> {
            ToastUtil.showToast(mActivity, "话题已发表");
            refreshTopics();
        }, "groupId", group.getId(), "content", content, "resourceId", resourceId);
    }

    public void onClick(View v) {
        if (v == addTopicButton) {
            InputDialog dialog = new InputDialog(mActivity);
            dialog.setTitle("发表话题");
            dialog.setOnInputListener(new TopicInputCallback(this, dialog));
            dialog.show();
        } else if (v == applyView) {
            new AlertDialog.Builder(mActivity).setMessage("申请加入" + group.name + "？")
                    .setPositiveButton("申请", new ConfirmDialogClickListener(this)).show();
        } else if (filters != null) {
            // The next of the server's filters; 1 keeps only the user's own topics.
            topicTab.filter = (topicTab.filter + 1) % filters.size();
            filterView.setText(filters.get(topicTab.filter));
            refreshTopics();
        }
    }
}
