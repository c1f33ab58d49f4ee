// Stands in for the native IM SDK chat room manager: joins and leaves in-process rooms.
package com.ndk.cxim.room;

import com.ndk.cxim.CXIMClient;

public class CXIMChatRoomManager {
    private final CXIMClient client;

    public CXIMChatRoomManager(CXIMClient client) {
        this.client = client;
    }

    public CXIMChatRoom JoinChatRoom(String id) {
        return new CXIMChatRoom(client, id);
    }

    public void LeaveChatRoom(String id) {
        synchronized (CXIMChatRoom.ROOMS) {
            CXIMChatRoom.ROOMS.get(id).members.remove(client);
        }
    }
}
