/*
 * Callbacks that the chat footer panels use to report picks and actions to their host; the smile
 * and attachment panels call onSmileSelected and onAttachItemClick.
 */
package com.elnoren.mobile.chat.ui;

import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.elnoren.mobile.chat.util.SmileUtils;

public interface ChatFooterListener {
    void onSmileSelected(SmileUtils.Smile smile);

    void onExpressionSelected(ExpressionInfo expressionInfo);

    boolean onSendText(CharSequence text);

    void onAttachItemClick(int item);

    void onFooterEvent();
}
