/*
 * Shows the chat room's send button once the input holds any text, checking after every edit. It
 * only ever sets the button visible, even after the text is emptied.
 */
package com.elnoren.mobile.group.branch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ChatRoomInputWatcher implements TextWatcher {
    private final GroupChatRoomFragment fragment;

    ChatRoomInputWatcher(GroupChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only afterTextChanged reacts; TextWatcher requires the other two.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            fragment.sendButton.setVisibility(View.VISIBLE);
        }
    }
}
