/*
 * Gives access to the CXIMClient instance; getInstance builds a new ChatManager on every call and
 * ignores the context.
 */
package com.elnoren.mobile.chat.manager;

import android.content.Context;

import com.ndk.cxim.CXIMClient;

public class ChatManager {
    public static ChatManager getInstance(Context context) {
        return new ChatManager();
    }

    public CXIMClient getClient() {
        return CXIMClient.getInstance();
    }
}
