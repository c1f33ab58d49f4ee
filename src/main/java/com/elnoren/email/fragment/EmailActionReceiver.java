/*
 * Routes broadcast actions to the owning list fragment. Detail updates and single-email updates
 * both go to updateEmail, while batch refresh, mark-all-unread handling, reply refresh and draft
 * refresh each call their own fragment method. Unknown actions are ignored.
 */
package com.elnoren.email.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnoren.email.utils.LogUtils;

class EmailActionReceiver extends BroadcastReceiver {
    final EmailPullFragment fragment;

    EmailActionReceiver(EmailPullFragment pullFragment) {
        fragment = pullFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_detail_refrsh_list".equals(action)) {
            fragment.updateEmail(intent);
        } else if ("action_batch_refrsh_list".equals(action)) {
            fragment.batchRefresh(intent);
        } else if ("action_all_no_read".equals(action)) {
            fragment.handleAllNoRead();
        } else if ("action_reply_refresh_list".equals(action)) {
            // A missing messageNum extra arrives as -1 and is passed to refreshAfterReply
            // unchanged.
            int messageNum = intent.getIntExtra("messageNum", -1);
            fragment.refreshAfterReply("action_reply_refresh_list", messageNum);
        } else if ("action_update_single_email".equals(action)) {
            fragment.updateEmail(intent);
        } else if ("action_refresh_draft_list".equals(action)) {
            LogUtils.debug("EmailPullFragment.class", "exec refresh draft list");
            fragment.refreshDraftList();
        }
    }
}
