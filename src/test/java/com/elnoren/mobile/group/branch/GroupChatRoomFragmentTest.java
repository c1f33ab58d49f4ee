/*
 * Tests GroupChatRoomFragment hosted in a bare FragmentActivity. open joins the room as a separate
 * other client and posts its messages before the fragment exists. It then adds the fragment, and
 * found looks up the list and input. settle runs the main looper in timed rounds so deliveries
 * from worker threads show up. Rows are read by building adapter views directly, and the other
 * client's history shows what the fragment sent.
 */
package com.elnoren.mobile.group.branch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.*;

import java.util.*;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.fanzhou.refresh.PullToRefreshListView;
import com.ndk.cxim.*;
import com.ndk.cxim.messageBody.*;
import com.ndk.cxim.room.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class GroupChatRoomFragmentTest {
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private ListView list;
    private EditText edit;
    private CXIMChatRoom other;
    private String room;

    // Own room per test, with count messages of the other member.
    private void open(int room, int count) throws Exception {
        // Assigning this.room inside the call lets send address the same room.
        other = new CXIMChatRoomManager(new CXIMClient()).JoinChatRoom(this.room = "" + room);
        for (int i = 1; i <= count; i++) send("m" + i);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, GroupChatRoomFragment.newInstance(room)).commitNow();
        found();
    }

    /**
     * Called again after recreate, since the activity and its views are then new objects.
     */
    private void found() throws Exception {
        activity = controller.get();
        list = ((PullToRefreshListView) activity.findViewById(R.id.lv_group_chatroom)).getRefreshableView();
        edit = activity.findViewById(R.id.et_group_chatroom_msg);
        settle();
    }

    @After
    public void close() {
        controller.destroy();
    }

    private void send(String text) {
        CXIMMessage message = new CXIMMessage();
        CXIMTextMessageBody body = new CXIMTextMessageBody();
        body.setTextContent(text);
        message.addBody(body);
        message.setRecvUid(room);
        message.setConversationType(CXIMDefines.CXIMConversationType.CT_CHATROOM);
        other.sendMessage(message);
    }

    private void settle() throws Exception {
        for (int i = 0; i < 6; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    private ViewGroup panel() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fl_group_chatroom_container)).getChildAt(0);
    }

    private String row(int i) {
        // Building the row from the adapter also reads rows that are not on screen.
        return ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
    }

    private void pull() throws Exception {
        // Scrolling to the top first is needed, since a pull only fires when the list cannot
        // scroll up. The move from y 10 to 300 is far past the 60 dp threshold.
        list.setSelection(0);
        settle();
        View view = activity.findViewById(R.id.lv_group_chatroom);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 300, 0));
        settle();
    }

    @Test
    public void sendsTextNotEmptyAndListsReplies() throws Exception {
        open(1, 0);
        click(R.id.tv_group_chatroom_send);
        // An empty send only shows a toast. A real one adds row 0, clears the input and reaches
        // the other client's history.
        assertEquals("内容不能为空", getTextOfLatestToast());
        edit.setText("你好");
        click(R.id.tv_group_chatroom_send);
        assertEquals("你好", row(0));
        assertEquals("", edit.getText().toString());
        assertEquals(1, other.getHistoryMessages("0", 9).size());
        send("hi");
        settle();
        assertEquals("hi", row(1));
    }

    @Test
    public void pullLoadsOlderPages() throws Exception {
        open(2, 25);
        // Of 25 messages, the first page starts at m6, so it holds the latest 20. One pull loads
        // m1 to m5, and a second finds nothing more.
        assertEquals("m6", row(0));
        pull();
        assertEquals("m1", row(0));
        pull();
        assertEquals("没有数据了", getTextOfLatestToast());
    }

    @Test
    public void smilesAndPanels() throws Exception {
        open(3, 0);
        click(R.id.smile_msg);
        // Opening smiles adds no fragment beyond the chat room itself.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        ViewGroup smiles = panel();
        assertTrue(smiles.isShown());
        edit.setText("ab");
        // With the cursor at 1, the first smile goes between a and b; child 3 then deletes the
        // whole tag as one unit.
        edit.setSelection(1);
        smiles.getChildAt(0).performClick();
        assertEquals("a[微笑]b", edit.getText().toString());
        smiles.getChildAt(3).performClick();
        assertEquals("ab", edit.getText().toString());
        // The keyboard button hides the smile panel. Switching from the image panel back to smiles
        // shows it again, its first child an ImageView.
        click(R.id.iv_keyboard);
        assertFalse(smiles.isShown());
        click(R.id.img_msg);
        click(R.id.smile_msg);
        assertTrue(panel().isShown() && panel().getChildAt(0) instanceof ImageView);
    }

    @Test
    public void sendsPictures() throws Exception {
        open(4, 0);
        click(R.id.img_msg);
        // Mounted storage lets the camera option start. The test creates the output file itself
        // and returns OK with no data.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        panel().getChildAt(0).performClick();
        ShadowActivity host = shadowOf(activity);
        Intent camera = host.getNextStartedActivityForResult().intent;
        String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        assertTrue(new java.io.File(shot).createNewFile());
        host.receiveResult(camera, Activity.RESULT_OK, null);
        panel().getChildAt(1).performClick();
        Intent pick = host.getNextStartedActivityForResult().intent;
        // AlbumActivity gets the pick intent and returns its first file. Both sent messages carry
        // the shot's path, so the shot is that first file.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        shadowOf(album.getListView()).performItemClick(0);
        host.receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        settle();
        assertEquals(2, other.getHistoryMessages("0", 9).size());
        for (CXIMMessage m : other.getHistoryMessages("0", 9)) {
            assertEquals(shot, ((CXIMImageMessageBody) m.getBodies().get(0)).getPicLocalPath());
        }
    }

    @Test
    public void recreatedRoomHearsOnlyItself() throws Exception {
        // Threads alive before open are excluded, leaving the fragment's pool-named workers, which
        // must each end within 2 s after recreate.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        open(5, 1);
        Set<Thread> workers = new HashSet<>(Thread.getAllStackTraces().keySet());
        workers.removeAll(before);
        workers.removeIf(thread -> !thread.getName().startsWith("pool-"));
        ShadowLog.clear();
        send("m2");
        // Counts the tag's log lines for one delivery. After recreate the same count shows that
        // only one listener handles each message.
        int delegates = ShadowLog.getLogsForTag("GroupChatRoomFragment").size();
        controller.recreate();
        found();
        // m2, sent before recreate, still appears once the new fragment loads.
        assertEquals("m2", row(1));
        for (Thread worker : workers) {
            worker.join(2000);
            assertFalse(worker.isAlive());
        }
        ShadowLog.clear();
        send("m3");
        assertEquals(delegates, ShadowLog.getLogsForTag("GroupChatRoomFragment").size());
        // Joining room 6 through the shared client and sending there must not reach this list,
        // which stays at m1 to m3.
        new CXIMChatRoomManager(CXIMClient.getInstance()).JoinChatRoom("6");
        other = new CXIMChatRoomManager(new CXIMClient()).JoinChatRoom(room = "6");
        send("elsewhere");
        settle();
        assertEquals(3, list.getAdapter().getCount());
    }
}
