/*
 * Receives text from an input dialog; it closes the dialog first, then hands the content to the
 * fragment's submitTopic.
 */
package com.elnoren.mobile.group.branch;

import com.fanzhou.widget.InputDialog;

class TopicInputCallback implements InputDialog.OnInputListener {
    final ResourceTopicListFragment fragment;
    final InputDialog dialog;

    TopicInputCallback(ResourceTopicListFragment fragment, InputDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onInput(String content) {
        dialog.dismiss();
        fragment.submitTopic(content);
    }
}
