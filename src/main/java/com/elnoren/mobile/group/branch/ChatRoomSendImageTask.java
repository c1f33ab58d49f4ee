/*
 * Sends an image message exactly as text is sent, by reusing ChatRoomSendTextTask unchanged.
 */
package com.elnoren.mobile.group.branch;

import com.ndk.cxim.CXIMMessage;

class ChatRoomSendImageTask extends ChatRoomSendTextTask {
    ChatRoomSendImageTask(GroupChatRoomFragment fragment, CXIMMessage message) {
        super(fragment, message);
    }
}
