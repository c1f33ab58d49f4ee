// Stands in for the native IM SDK chat room: a member's handle on an in-process room.
package com.ndk.cxim.room;

import com.ndk.cxim.*;

import java.util.*;

public class CXIMChatRoom {
    // The first handle of an id holds the room (message id = index + 1); guarded by ROOMS.
    static final Map<String, CXIMChatRoom> ROOMS = new HashMap<>();
    final Set<CXIMClient> members = new HashSet<>();
    private final List<CXIMMessage> messages = new ArrayList<>();
    private final CXIMClient client;
    private final CXIMChatRoom room;

    CXIMChatRoom(CXIMClient client, String id) {
        this.client = client;
        synchronized (ROOMS) {
            room = ROOMS.computeIfAbsent(id, k -> this);
            room.members.add(client);
        }
    }

    public void sendMessage(CXIMMessage message) {
        List<CXIMClient> members;
        synchronized (ROOMS) {
            room.messages.add(message);
            message.setMessageId("" + room.messages.size());
            members = new ArrayList<>(room.members);
        }
        for (CXIMClient member : members) {
            member.deliver(message, member == client);
        }
    }

    // The newest count messages before lastMessageId ("0": from the end).
    public List<CXIMMessage> getHistoryMessages(String lastMessageId, int count) {
        synchronized (ROOMS) {
            int end = "0".equals(lastMessageId) ? room.messages.size() : Integer.parseInt(lastMessageId) - 1;
            return new ArrayList<>(room.messages.subList(Math.max(0, end - count), end));
        }
    }
}
