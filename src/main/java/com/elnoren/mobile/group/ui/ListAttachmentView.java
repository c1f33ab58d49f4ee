package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    // One row per attachment; a click on a row goes to the listener.
    public void setAttachments(List<Attachment> attachments, OnAttachmentClickListener listener) {
        removeAllViews();
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                TextView view = new TextView(getContext());
                view.setText("附件：" + attachment.name);
                view.setOnClickListener(v -> listener.onAttachmentClick(attachment));
                addView(view);
            }
        }
    }
}
