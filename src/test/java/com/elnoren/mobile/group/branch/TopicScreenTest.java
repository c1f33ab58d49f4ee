package com.elnoren.mobile.group.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.core.FragmentHostActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupActivity;
import com.elnoren.stub.GroupServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TopicScreenTest {
    GroupServer server = new GroupServer();
    GroupActivity activity;
    ResourceTopicListFragment screen;

    void open(String groupId) throws Exception {
        server.addGroup("g1", "读书会", 1, true);
        server.addGroup("g2", "秘密小组", 1, false);
        server.addUser("1", "小王", "g1");
        server.addUser("2", "李明", "g1");
        server.addResource("g1", "r1", "课件", "http://example.org/r1");
        server.addResource("r1", "r2", "第一章.pdf", null);
        server.addTopic("g1", "2", "欢迎加入", "2");
        System.setProperty("group.server", "http://127.0.0.1:" + server.start(0));
        System.setProperty("group.id", groupId);
        activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        screen = (ResourceTopicListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> screen.userAuth != null && (screen.userAuth.role == 0 || screen.topicTab.getListAdapter() != null));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    int count() {
        return screen.topicTab.getListAdapter().getCount();
    }

    View row(int id) {
        ListView list = screen.topicTab.getListView();
        return list.getAdapter().getView(0, null, list).findViewById(id);
    }

    String text(int id) {
        return ((TextView) row(id)).getText().toString();
    }

    void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void confirm(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        }
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    int icon() {
        return shadowOf(screen.addTopicButton.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    void tab(int position) {
        click(((ViewGroup) screen.tabView).getChildAt(position));
    }

    @Test
    public void tabsSwapAddButtonAndFilter() throws Exception {
        open("g1");
        assertEquals("李明", text(R.id.topic_title));
        assertEquals(R.drawable.home_menu_left, icon());
        click(screen.filterView);
        waitFor(() -> count() == 0);
        tab(1);
        assertEquals(View.GONE, screen.filterView.getVisibility());
        assertEquals(R.drawable.ic_add_topic, icon());
        ResourceTabFragment page = (ResourceTabFragment) screen.pagerAdapter.getItem(1);
        waitFor(() -> page.getListAdapter() != null);
        assertEquals("第一章.pdf", page.getListAdapter().getItem(0).toString());
    }

    @Test
    public void postsTopicsFromBothTabs() throws Exception {
        open("g1");
        click(screen.addTopicButton);
        confirm("今天读第一章");
        waitFor(() -> count() == 2);
        tab(1);
        click(screen.addTopicButton);
        confirm("课件在这里");
        waitFor(() -> count() == 3);
        TextView attachment = (TextView) ((ViewGroup) row(R.id.topic_attachments)).getChildAt(0);
        assertEquals("附件：课件", attachment.getText());
        click(attachment);
        assertEquals("http://example.org/r1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void emptyTopicIsRefused() throws Exception {
        open("g1");
        click(screen.addTopicButton);
        confirm(" ");
        assertEquals("话题内容不能为空", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count());
    }

    @Test
    public void rowActions() throws Exception {
        open("g1");
        click((View) row(R.id.topic_content).getParent());
        assertEquals("欢迎加入", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        waitFor(() -> text(R.id.topic_readers).equals("1人阅读"));
        click(row(R.id.topic_readers));
        FragmentHostActivity readers = Robolectric.buildActivity(FragmentHostActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> readers.findViewById(android.R.id.list) != null
                && "小王".equals(((ListView) readers.findViewById(android.R.id.list)).getItemAtPosition(0)));
        click(row(R.id.topic_replier));
        waitFor(() -> "李明".equals(ShadowToast.getTextOfLatestToast()));
        click(row(R.id.topic_hide));
        waitFor(() -> count() == 0);
        click(screen.getView().findViewById(R.id.topic_refresh));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count());
    }

    @Test
    public void closedGroupHidesScreenAndOffersApply() throws Exception {
        open("g2");
        assertEquals(View.GONE, screen.headerView.getVisibility());
        click(screen.applyView);
        confirm(null);
        waitFor(() -> "申请已提交，请等待管理员审核".equals(ShadowToast.getTextOfLatestToast()));
        click(screen.applyView);
        confirm(null);
        waitFor(() -> "您已申请过，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serverFailureShowsToast() throws Exception {
        open("g1");
        server.stop();
        ((ViewGroup) screen.tabView).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        waitFor(() -> "无法连接小组服务器".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.loadingView.getVisibility());
    }
}
