/*
 * Shows each chat-room message as one text row in the platform's simple list item layout.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.view.*;
import android.widget.*;

import com.ndk.cxim.CXIMMessage;
import com.ndk.cxim.messageBody.*;

import java.util.List;

public class ChatRoomMessageAdapter extends ArrayAdapter<CXIMMessage> {
    public ChatRoomMessageAdapter(Context context, List<CXIMMessage> messages) {
        super(context, android.R.layout.simple_list_item_1, messages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Only the first body is read. A text body shows its content; anything else is cast to an
        // image body and shown as a tag plus its local path. Every message therefore needs at
        // least one text or image body.
        CXIMMessageBody body = getItem(position).getBodies().get(0);
        view.setText(body instanceof CXIMTextMessageBody ? ((CXIMTextMessageBody) body).getTextContent()
                : "[图片] " + ((CXIMImageMessageBody) body).getPicLocalPath());
        return view;
    }
}
