// Stands in for the native IM SDK constants.
package com.ndk.cxim;

public class CXIMDefines {
    public enum CXIMConversationType { CT_CHATROOM }

    public enum CXMessagetype { MT_Chat }
}
