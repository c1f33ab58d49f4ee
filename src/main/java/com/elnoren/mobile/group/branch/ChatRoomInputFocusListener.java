/*
 * When the chat input gains focus, closes the emoji panel first and then opens the keyboard;
 * losing focus does nothing.
 */
package com.elnoren.mobile.group.branch;

import android.view.View;

class ChatRoomInputFocusListener implements View.OnFocusChangeListener {
    private final GroupChatRoomFragment fragment;

    ChatRoomInputFocusListener(GroupChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.toggleEmojiPanel(false);
            fragment.toggleKeyboard(true);
        }
    }
}
