/*
 * Fetches a page of up to 20 history messages from fragment.lastMessageId and posts it to the
 * fragment's handler, so the result is handled on that handler's thread.
 */
package com.elnoren.mobile.group.branch;

import com.ndk.cxim.CXIMMessage;

import java.util.List;

import static com.elnoren.mobile.group.branch.GroupChatRoomFragment.ChatMessageHandler.*;

class ChatRoomLoadMessagesTask implements Runnable {
    private final GroupChatRoomFragment fragment;

    ChatRoomLoadMessagesTask(GroupChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<CXIMMessage> page = fragment.chatRoom.getHistoryMessages(fragment.lastMessageId, 20);
        // An empty page is sent as MSG_LOAD_FAIL, with the empty list still attached as obj.
        fragment.handler.obtainMessage(page.isEmpty() ? MSG_LOAD_FAIL : MSG_LOAD_SUCCESS, page).sendToTarget();
    }
}
