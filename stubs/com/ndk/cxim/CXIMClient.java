// Stands in for the native IM SDK client: a member of the in-process chat service.
package com.ndk.cxim;

import com.ndk.cxim.delegate.CXIMMessageDelegate;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class CXIMClient {
    private static final CXIMClient INSTANCE = new CXIMClient();
    private final Set<CXIMMessageDelegate> delegates = new CopyOnWriteArraySet<>();

    public static CXIMClient getInstance() {
        return INSTANCE;
    }

    public void addDelegate(CXIMMessageDelegate delegate) {
        delegates.add(delegate);
    }

    public void removeDelegate(CXIMMessageDelegate delegate) {
        delegates.remove(delegate);
    }

    // State 0: sent.
    public void deliver(CXIMMessage message, boolean sent) {
        for (CXIMMessageDelegate delegate : delegates) {
            if (sent) {
                delegate.onSendMessageState(message, 0);
            } else {
                delegate.onReceiveMessage(message);
            }
        }
    }
}
