/*
 * A vertical list of one text row per attachment, each row reporting clicks on its own attachment
 * to the listener.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

import com.elnoren.mobile.group.Attachment;

import java.util.List;

public class ListAttachmentView extends LinearLayout {

    public interface OnAttachmentClickListener {
        void onAttachmentClick(Attachment attachment);
    }

    public ListAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAttachments(List<Attachment> attachments, OnAttachmentClickListener listener) {
        // Dropping the old rows first lets the view be refilled on reuse without duplicates; an
        // empty list leaves it blank.
        removeAllViews();
        for (Attachment attachment : attachments) {
            TextView view = new TextView(getContext());
            view.setText("附件：" + attachment.name);
            view.setOnClickListener(v -> listener.onAttachmentClick(attachment));
            addView(view);
        }
    }
}
