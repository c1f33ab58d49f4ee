// Stands in for the native IM SDK message callbacks.
package com.ndk.cxim.delegate;

import com.ndk.cxim.CXIMMessage;

import java.util.ArrayList;

public interface CXIMMessageDelegate {
    void onReceiveMessage(CXIMMessage message);

    void onSendMessageState(CXIMMessage message, int state);

    void onMessageUpdate(CXIMMessage message);

    void onRefresh();

    void onMessageRemove(CXIMMessage message);

    void onReceiveMessages(ArrayList<CXIMMessage> messages);

    void onMessageResult(CXIMMessage message, boolean success);

    void onAttachmentResult(CXIMMessage message, boolean success);

    void onMessageProgress(CXIMMessage message, float progress);
}
