/*
 * EditText for the chat footer with only the inflation constructor, so it can come from layout XML
 * but not from code given just a Context.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatFooterEditText extends EditText {
    public ChatFooterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
