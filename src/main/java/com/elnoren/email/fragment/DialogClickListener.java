/*
 * Handles the two buttons of the delete confirmation dialog for the row at the stored position:
 * cancel only dismisses, and confirm dismisses and then deletes that row.
 */
package com.elnoren.email.fragment;

import android.view.View;

import com.elnoren.email.R;

class DialogClickListener implements View.OnClickListener {
    final EmailPullFragment fragment;
    final int position;

    DialogClickListener(EmailPullFragment pullFragment, int pos) {
        fragment = pullFragment;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            fragment.confirmDialog.dismiss();
        }
        if (v.getId() == R.id.tv_confirm) {
            fragment.confirmDialog.dismiss();
            fragment.deleteEmail(position);
        }
    }
}
