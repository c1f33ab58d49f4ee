/*
 * Shows a mail's subject, sender and body, taken from the DetailIntentHelper singleton, which must
 * be filled before this activity starts. A worker thread then marks the mail read in the database,
 * broadcasts the list refresh and appends each server attachment's name and size.
 */
package com.elnoren.email.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.elnoren.email.bean.Attachment;
import com.elnoren.email.bean.Email;
import com.elnoren.email.dao.EmailDao;
import com.elnoren.email.utils.DetailIntentHelper;
import com.elnoren.email.utils.MailClient;
import com.fanzhou.util.ToastUtil;

public class EmailDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DetailIntentHelper helper = DetailIntentHelper.getInstance();
        Email email = helper.email;
        TextView view = new TextView(this);
        view.setText(email.subject + "\n" + email.from + "\n\n" + email.content);
        setContentView(view);
        // Inside these lambdas this is the activity, used both as context and for runOnUiThread.
        new Thread(() -> {
            EmailDao dao = new EmailDao(this);
            dao.updateReadState(email, 1);
            dao.close();
            // The action, the uid as a string and the position match what EmailPullFragment
            // registers for and reads.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_detail_refrsh_list")
                    .putExtra("uid", String.valueOf(helper.msgUid)).putExtra("position", helper.position));
            try {
                String folder = EmailDao.serverFolder(helper.folderName);
                for (Attachment a : new MailClient().readAttachments(folder, helper.msgUid)) {
                    runOnUiThread(() -> view.append("\n\n" + a.getShowName() + "  " + a.getFileSize()));
                }
            } catch (Exception e) {
                // Any failure, including opening the folder, ends in an error toast; the read mark
                // was already saved before this point.
                runOnUiThread(() -> ToastUtil.showErrorToast(this, e.getLocalizedMessage()));
            }
        }).start();
    }
}
