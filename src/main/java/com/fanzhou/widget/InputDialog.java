/*
 * An alert dialog holding one EditText with id android.R.id.edit, whose positive button passes the
 * current text to the listener.
 */
package com.fanzhou.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

public class InputDialog extends AlertDialog {

    public interface OnInputListener {
        void onInput(String content);
    }

    private OnInputListener listener;

    public InputDialog(Context context) {
        super(context);
        EditText editText = new EditText(context);
        editText.setId(android.R.id.edit);
        setView(editText);
        // The listener is read at click time, so it may be set after construction but must be set
        // before the user confirms.
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> listener.onInput(editText.getText().toString()));
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }
}
