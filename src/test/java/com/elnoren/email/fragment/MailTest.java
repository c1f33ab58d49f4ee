/*
 * Drives LoginActivity against a local GreenMail IMAP server. setUp starts it on a free port,
 * passes the port through mail.imap.port, creates one user with two mails and fills the user
 * field. Each test signs in or picks a folder through show, then acts through the list's swipe
 * menu, dialogs and local broadcasts. await then polls until both the EmailPullFragment's state
 * and the server's folders, read through box, match.
 */
package com.elnoren.email.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.activity.EmailDetailActivity;
import com.elnoren.email.activity.LoginActivity;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.mail.Flags.Flag;
import javax.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class MailTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server; tearDown stops it.
     */
    GreenMail server = new GreenMail(new ServerSetup(0, "127.0.0.1", "imap"));
    GreenMailUser user;
    LoginActivity activity;
    EmailPullFragment list;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("mail.imap.port", "" + server.getImap().getPort());
        user = server.setUser("ann@x.org", "pw");
        user.deliver(mail("Hello", 1));
        user.deliver(mail("World", 2));
        activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.mail_user)).setText("ann@x.org");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The Date day sets age, so the day 2 "World" is newer than "Hello". Each mail has a text part
     * and a 1536-byte attachment, which the detail screen shows as 1.5 KB.
     */
    MimeMessage mail(String subject, int day) {
        return GreenMailUtil.newMimeMessage("From: bob@x.org\nSubject: " + subject + "\nDate: " + day
                + " Jan 2020 10:00 +0000\nContent-Type: multipart/mixed; boundary=b\n\n--b\nContent-Type: text/plain"
                + "\n\ntext of " + subject + "\n--b\nContent-Disposition: attachment; filename=notes-2024.txt\n\n"
                + "x".repeat(1536) + "\n--b--\n");
    }

    /**
     * Up to 60 rounds of idle, check, then sleep 100 ms, about six seconds. It checks right after
     * idling, so it returns as soon as done. On timeout it returns false, so callers choose
     * whether to assert.
     */
    boolean await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /**
     * A null pwd picks the menu item with that id; otherwise it signs in. The wait's outcome is
     * ignored: after a failed sign-in it runs the full six seconds and list stays null.
     */
    void show(String pwd, int item, int n) throws Exception {
        if (pwd == null) {
            shadowOf(activity).clickMenuItem(item);
        } else {
            ((EditText) activity.findViewById(R.id.mail_pwd)).setText(pwd);
            activity.findViewById(R.id.mail_login).performClick();
        }
        await(() -> (list = (EmailPullFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)) != null && list.emails.size() == n);
    }

    /**
     * Only down and up are sent, with no moves. A horizontal drag opens a row's menu; a downward
     * one from the top pulls to refresh.
     */
    void drag(int x, int y, int toX, int toY) {
        View view = list.getView();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    void menu(int index) {
        // List children are one ahead of emails: in openMail, position 2 gives emails index 1. So
        // child 1 is the newest mail, and the swipe goes from x 300 to 20 just below its top.
        int y = ((ListView) list.getView()).getChildAt(1).getTop() + 5;
        drag(300, y, 20, y);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    List<StoredMessage> box(String folder) {
        return server.getManagers().getImapHostManager().getFolder(user, folder).getMessages();
    }

    void send(Intent intent) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Test
    public void signIn() throws Exception {
        show("wrong", 0, 2);
        assertNull(list);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        show("pw", 0, 2);
        assertEquals("INBOX", list.folderName);
    }

    @Test
    public void listAndPullDown() throws Exception {
        show("pw", 0, 2);
        assertEquals("World\nbob@x.org", ((TextView) list.getView().findViewById(R.id.mail_item_text)).getText());
        user.deliver(mail("New", 3));
        // Pulling from y 10 to 300 refreshes, bringing the day 3 mail to the top.
        drag(100, 10, 100, 300);
        assertTrue(await(() -> list.emails.get(0).subject.equals("New")));
    }

    @Test
    public void openMail() throws Exception {
        show("pw", 0, 2);
        ListView view = (ListView) list.getView();
        view.performItemClick(view.getChildAt(2), 2, 2);
        TextView text = (TextView) shadowOf(Robolectric.setupActivity(EmailDetailActivity.class)).getContentView();
        // Subject, sender and body, then the attachment's last eight name characters and its size.
        String shown = "Hello\nbob@x.org\n\ntext of Hello\n\n2024.txt  1.5 KB";
        assertTrue(await(() -> text.getText().toString().equals(shown)));
        // Opening marks the list entry read and sets SEEN on INBOX index 0, the older mail on the
        // server.
        assertTrue(await(() -> list.emails.get(1).read == 1 && box("INBOX").get(0).isSet(Flag.SEEN)));
    }

    @Test
    public void readAndUnread() throws Exception {
        show("pw", 0, 2);
        menu(0);
        // Item 0 toggles. The first call marks the newest mail read and sets SEEN on its server
        // copy, INBOX index 1; the second clears both.
        assertTrue(await(() -> list.emails.get(0).read == 1 && box("INBOX").get(1).isSet(Flag.SEEN)));
        menu(0);
        assertTrue(await(() -> list.emails.get(0).read == 0 && !box("INBOX").get(1).isSet(Flag.SEEN)));
    }

    @Test
    public void move() throws Exception {
        show("pw", 0, 2);
        menu(1);
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Item 1 opens a folder chooser. Picking Sent moves the mail, leaving one in each folder
        // and one in the list.
        chooser.clickOnItem(Arrays.asList(chooser.getItems()).indexOf("Sent"));
        assertTrue(await(() -> list.emails.size() == 1 && box("Sent").size() == 1 && box("INBOX").size() == 1));
    }

    @Test
    public void delete() throws Exception {
        show("pw", 0, 2);
        menu(2);
        // Cancel keeps both mails; confirm moves one to Deleted.
        click(R.id.tv_cancel);
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing() && list.emails.size() == 2));
        menu(2);
        click(R.id.tv_confirm);
        assertTrue(await(() -> list.emails.size() == 1 && box("Deleted").size() == 1 && box("INBOX").size() == 1));
        // Menu item 5 shows a folder holding the one deleted mail. Deleting there sets DELETED on
        // the server copy, and the list empties.
        show(null, 5, 1);
        menu(0);
        click(R.id.tv_confirm);
        assertTrue(await(() -> list.emails.isEmpty() && box("Deleted").get(0).isSet(Flag.DELETED)));
    }

    @Test
    public void markAllRead() throws Exception {
        show("pw", 0, 2);
        send(new Intent("action_all_no_read"));
        assertTrue(await(() -> list.emails.get(0).read + list.emails.get(1).read == 2
                && box("INBOX").stream().allMatch(m -> m.isSet(Flag.SEEN))));
        // The DAO's unread query must be empty too, not only the list.
        assertTrue(list.emailDao.queryList("unread").isEmpty());
    }

    @Test
    public void broadcasts() throws Exception {
        show("pw", 0, 2);
        // With messageNum 1, the stored row of emails index 1 must gain the replied flag.
        send(new Intent("action_reply_refresh_list").putExtra("messageNum", 1));
        assertTrue(await(() -> list.emailDao.queryEmail("" + list.emails.get(1).msgUID).replysign));
        String uid = "" + list.emails.get(0).msgUID;
        // The DAO row is changed directly, so only the batch broadcast with this uid can bring
        // read 1 into the list.
        list.emailDao.updateReadState(list.emailDao.queryEmail(uid), 1);
        ArrayList<String> uids = new ArrayList<>(Arrays.asList(uid));
        send(new Intent("action_batch_refrsh_list").putStringArrayListExtra("uidList", uids));
        assertTrue(await(() -> list.emails.get(0).read == 1));
        // Menu item 3 shows an empty folder. A mail stored straight into the server's Drafts then
        // appears after the draft refresh broadcast.
        show(null, 3, 0);
        server.getManagers().getImapHostManager().getFolder(user, "Drafts").store(mail("Draft", 4));
        send(new Intent("action_refresh_draft_list"));
        assertTrue(await(() -> list.emails.size() == 1));
    }

    @Test
    public void failureKept() throws Exception {
        show("pw", 0, 2);
        // After menu item 1, with the server stopped, marking read fails. It must leave one
        // failed_queue row with option_type 1 and param1 INBOX.
        show(null, 1, 2);
        server.stop();
        menu(0);
        assertTrue(await(() -> DatabaseUtils.queryNumEntries(list.emailDao.getReadableDatabase(),
                "failed_queue", "option_type=1 AND param1='INBOX'") == 1));
    }
}
