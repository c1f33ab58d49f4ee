/*
 * Runnable that hands one prepared message to the fragment's chat room; it runs on whatever thread
 * executes it and reports no result.
 */
package com.elnoren.mobile.group.branch;

import com.ndk.cxim.CXIMMessage;

class ChatRoomSendTextTask implements Runnable {
    private final GroupChatRoomFragment fragment;
    private final CXIMMessage message;

    ChatRoomSendTextTask(GroupChatRoomFragment fragment, CXIMMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.chatRoom.sendMessage(message);
    }
}
