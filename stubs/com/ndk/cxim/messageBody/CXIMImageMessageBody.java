// Stands in for the native IM SDK image body.
package com.ndk.cxim.messageBody;

public class CXIMImageMessageBody extends CXIMMessageBody {
    private String picLocalPath;

    public String getPicLocalPath() {
        return picLocalPath;
    }

    public void setPicLocalPath(String picLocalPath) {
        this.picLocalPath = picLocalPath;
    }
}
