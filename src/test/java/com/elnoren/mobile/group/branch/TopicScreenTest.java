/*
 * Drives the group topic screen under Robolectric against a GroupServer on a local port. open
 * seeds the example data and passes the server address and chosen group through system properties.
 * It then builds GroupActivity and polls until the topic fragment has its auth answer and, for
 * members, its topic adapter. waitFor is how the tests see asynchronous server replies: it sleeps
 * and idles the main looper until a condition holds. The row, confirm and toast helpers read the
 * first list row, the latest dialog or the latest toast, so each must follow the action that
 * produced it.
 */
package com.elnoren.mobile.group.branch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.elnoren.core.FragmentHostActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupActivity;
import com.elnoren.stub.GroupServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TopicScreenTest {
    GroupServer server = new GroupServer();
    GroupActivity activity;
    ResourceTopicListFragment screen;

    void open(String groupId) throws Exception {
        server.seedExample();
        // start(0) lets the system pick a free port; both properties are set before the activity
        // is built.
        System.setProperty("group.server", "http://127.0.0.1:" + server.start(0));
        System.setProperty("group.id", groupId);
        activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        // For a non-member the wait ends once auth arrives, because the adapter check is
        // short-circuited when member is false.
        waitFor(() -> (screen = (ResourceTopicListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)) != null
                && screen.userAuth != null && (!screen.userAuth.member || screen.topicTab.getListAdapter() != null));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void waitFor(BooleanSupplier done) throws Exception {
        // At most 400 rounds of 20 ms, about 8 s; the assert after the loop fails the test if the
        // condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling runs work posted to the main thread between polls, so views can change while
            // the test waits.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    int count() {
        return screen.topicTab.adapter.getCount();
    }

    View row(int id) {
        // Position 0 is always the newest topic, since GroupServer inserts each topic at the head
        // of its list.
        return screen.topicTab.adapter.getView(0, null, screen.topicTab.getListView()).findViewById(id);
    }

    void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void confirm(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    int addIcon() {
        return shadowOf(screen.addTopicButton.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void tabsSwapAddButtonAndFilter() throws Exception {
        open("1");
        assertEquals(R.drawable.home_menu_left, addIcon());
        screen.viewPager.setCurrentItem(1);
        assertEquals(View.GONE, screen.filterView.getVisibility());
        assertEquals(R.drawable.ic_add_topic, addIcon());
        ResourceTabFragment page = (ResourceTabFragment) screen.pagerAdapter.getItem(1);
        waitFor(() -> page.getListAdapter() != null);
        assertEquals("第一章.pdf", page.getListAdapter().getItem(0).toString());

        // With the server down, switching to tab 2 must first show the loading view and then hide
        // it after the connection-error toast.
        server.stop();
        screen.viewPager.setCurrentItem(2);
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        toast("无法连接小组服务器");
        assertEquals(View.GONE, screen.loadingView.getVisibility());
    }

    @Test
    public void postsTopicsButNotEmptyOnes() throws Exception {
        open("1");
        click(screen.addTopicButton);
        // GroupServer accepts empty content, so this toast comes from the screen itself.
        confirm("");
        toast("话题内容不能为空");
        click(screen.addTopicButton);
        confirm("今天读第一章");
        waitFor(() -> count() == 2);
        screen.viewPager.setCurrentItem(1);
        click(screen.addTopicButton);
        confirm("课件在这里");
        // Three topics are the seeded one plus both posts; the post made on tab 1 carries group
        // 1's first resource, 课件, as its attachment.
        waitFor(() -> count() == 3);
        TextView attachment = (TextView) ((ViewGroup) row(R.id.topic_attachments)).getChildAt(0);
        assertEquals("附件：课件", attachment.getText());
        click(attachment);
        assertEquals("http://example.org/r1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rowActions() throws Exception {
        open("1");
        click((View) row(R.id.topic_content).getParent());
        assertEquals("欢迎加入", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        // Opening the topic records one read, so the row's count becomes 1人阅读.
        waitFor(() -> ((TextView) row(R.id.topic_readers)).getText().equals("1人阅读"));
        click(row(R.id.topic_readers));
        ListView readers = Robolectric.buildActivity(FragmentHostActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().findViewById(android.R.id.list);
        waitFor(() -> "小王".equals(readers.getItemAtPosition(0)));
        click(row(R.id.topic_replier));
        toast("李明");
        click(row(R.id.topic_hide));
        waitFor(() -> count() == 0);
        shadowOf(activity).clickMenuItem(R.string.chat_room);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof GroupChatRoomFragment);
    }

    @Test
    public void nonMemberSeesOnlyApply() throws Exception {
        open("2");
        assertEquals(View.GONE, screen.headerView.getVisibility());
        // The first apply is recorded; the second finds that record and is refused with the other
        // message.
        for (String text : new String[] {"申请已提交，请等待审核", "您已申请过，请等待审核"}) {
            click(screen.applyView);
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
            toast(text);
        }
    }
}
