/*
 * Runs as a single Robolectric test, or from main, and prints screens instead of asserting. The
 * mail half starts a GreenMail IMAP server, delivers two messages, signs in through LoginActivity
 * and prints the inbox. The group half starts the GroupServer stub, opens GroupActivity, posts a
 * chat message as another client and opens the chat room from the menu. Both servers' addresses
 * reach the app only through system properties, so each is set before its screen is built. settle
 * lets background work land between steps.
 */
package com.elnoren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.elnoren.email.activity.LoginActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupActivity;
import com.elnoren.stub.GroupServer;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.ndk.cxim.CXIMClient;
import com.ndk.cxim.CXIMDefines;
import com.ndk.cxim.CXIMMessage;
import com.ndk.cxim.messageBody.CXIMTextMessageBody;
import com.ndk.cxim.room.CXIMChatRoomManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The app's start under its host: servers on this machine, both starts launched, each screen printed.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // Set before JUnitCore starts the Robolectric runner.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        org.junit.runner.Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exits with 1 when any test failed, after printing each failure's trace.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Port 0 binds a free port, read back through getImap().getPort().
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "imap"));
        mail.start();
        System.setProperty("mail.imap.port", "" + mail.getImap().getPort());
        GreenMailUser user = mail.setUser("ann@example.org", "pw");
        for (String subject : new String[] {"Welcome", "Meeting at ten"}) {
            user.deliver(GreenMailUtil.newMimeMessage("From: bob@example.org\nSubject: " + subject
                    + "\n\nHello Ann, " + subject.toLowerCase() + "."));
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        print("邮箱登录", login.getWindow().getDecorView());
        ((EditText) login.findViewById(com.elnoren.email.R.id.mail_user)).setText("ann@example.org");
        ((EditText) login.findViewById(com.elnoren.email.R.id.mail_pwd)).setText("pw");
        login.findViewById(com.elnoren.email.R.id.mail_login).performClick();
        // 100 rounds of 50 ms allow about five seconds for the sign-in and fetch.
        settle(100);
        print("收件箱", login.getWindow().getDecorView());
        mail.stop();

        GroupServer server = new GroupServer();
        server.seedExample();
        // The result of start(0) is joined into the base address, so it returns the bound port.
        System.setProperty("group.server", "http://127.0.0.1:" + server.start(0));
        GroupActivity group = Robolectric.buildActivity(GroupActivity.class).setup().get();
        settle(20);
        print("小组: " + group.getTitle(), group.getWindow().getDecorView());

        CXIMMessage message = new CXIMMessage();
        CXIMTextMessageBody body = new CXIMTextMessageBody();
        body.setTextContent("大家好，我是李明");
        message.addBody(body);
        // Same property and default as GroupActivity, so the message goes to the room the menu
        // opens.
        message.setRecvUid(System.getProperty("group.id", "1"));
        message.setConversationType(CXIMDefines.CXIMConversationType.CT_CHATROOM);
        // A separate CXIMClient sends it, so the room shows it as another member's message.
        new CXIMChatRoomManager(new CXIMClient()).JoinChatRoom(message.getRecvUid()).sendMessage(message);
        shadowOf(group).clickMenuItem(R.string.chat_room);
        settle(20);
        print("小组聊天室", group.getWindow().getDecorView());
        server.stop();
    }

    /**
     * Each round sleeps so worker threads can progress, then runs every task queued on the main
     * looper.
     */
    static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void print(String title, View root) {
        System.out.println("== " + title);
        print(root, "  ");
    }

    // Visible texts, and each row of a list.
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so blank widgets print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // Rows come from the adapter rather than the list's children, so every row prints even
            // when not laid out. The else keeps a list's own children from printing a second time.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                System.out.println(indent + "- row " + i);
                print(((Adapter) list.getAdapter()).getView(i, null, list), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
