/*
 * Runs the fragment's confirm action on any dialog button click, then dismisses the dialog; the
 * button index is ignored.
 */
package com.elnoren.mobile.group.branch;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final ResourceTopicListFragment fragment;

    ConfirmDialogClickListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        fragment.performConfirm();
        dialog.dismiss();
    }
}
