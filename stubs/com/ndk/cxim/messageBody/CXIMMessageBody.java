// Stands in for the native IM SDK message body.
package com.ndk.cxim.messageBody;

public abstract class CXIMMessageBody {
}
