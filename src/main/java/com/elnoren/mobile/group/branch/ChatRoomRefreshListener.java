/*
 * Connects pull-to-refresh to the chat room fragment, which loads messages on every refresh
 * gesture.
 */
package com.elnoren.mobile.group.branch;

import com.fanzhou.refresh.PullToRefreshBase;

class ChatRoomRefreshListener implements PullToRefreshBase.OnRefreshListener {
    private final GroupChatRoomFragment fragment;

    ChatRoomRefreshListener(GroupChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadMessages();
    }
}
