/*
 * Opens the detail screen for a tapped list row. It fills the shared DetailIntentHelper with the
 * email, its folder, its UID, the UIDs of every loaded email and its index, then starts
 * EmailDetailActivity with request code 1. Draft-folder rows set the helper to mode 0; other
 * folders leave it at -1. afterItemClick runs for every non-header tap, even when the adapter is
 * empty.
 */
package com.elnoren.email.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.email.R;
import com.elnoren.email.activity.EmailDetailActivity;
import com.elnoren.email.bean.Email;
import com.elnoren.email.utils.DetailIntentHelper;

import java.util.ArrayList;

class EmailItemClickListener implements AdapterView.OnItemClickListener {
    final EmailPullFragment fragment;

    EmailItemClickListener(EmailPullFragment pullFragment) {
        fragment = pullFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Position 0 is the list header
        if (position != 0) {
            // With the header at 0, a tap on position 3 reads adapter item and emails index 2.
            if (fragment.adapter.getCount() > 0) {
                final Email email = (Email) fragment.adapter.getItem(position - 1);
                if (email.isReplysign()) {
                    view.findViewById(R.id.receiver_iv_blue).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.receiver_iv_blue).setVisibility(View.INVISIBLE);
                }

                DetailIntentHelper helper = DetailIntentHelper.getInstance();
                Intent intent = new Intent(fragment.getHostActivity(), EmailDetailActivity.class);
                helper.setMode(-1);

                if (fragment.folderName.equals(
                        fragment.sharedPrefs.getString("sp_draft_folder_name"))) {
                    helper.setMode(0);
                } else if (fragment.folderName.equals(
                        fragment.sharedPrefs.getString("sp_no_read_folder_name"))) {
                    // Rows in the unread folder open as inbox messages; this overwrites the
                    // fragment's own folderName, so later operations on the fragment also use the
                    // inbox name.
                    fragment.folderName = fragment.sharedPrefs.getString("sp_inbox_folder_name");
                }

                // The UID list follows the order of the fragment's emails, matching the index
                // passed to setPosition.
                ArrayList<String> uids = new ArrayList<>();
                for (int i = 0; i < fragment.emails.size(); i++) {
                    Email tmpMail = fragment.emails.get(i);
                    uids.add(String.valueOf(tmpMail.getMsgUID()));
                }

                helper.setEmail(fragment.emails.get(position - 1));
                helper.setFolderName(fragment.folderName);
                helper.setMsgUid(fragment.emails.get(position - 1).getMsgUID());
                helper.setUidList(uids);
                helper.setPosition(position - 1);

                fragment.startActivityForResult(intent, 1);
            }
            fragment.afterItemClick();
        }
    }
}
