/*
 * Builds the IMAP properties for a login and, after success, saves the account name and the app's
 * folder names into the spConfigInfo preferences. setCurrentAccount must run before
 * onLoginSuccess, because the saved user name comes from the static field it sets.
 */
package com.elnoren.email.utils;

import android.content.Context;

import com.elnoren.email.constants.AppConstants;

import java.util.Properties;

public class MailSessionHelper {
    private static String userName;

    public static Properties buildProperties(String user, String pwd) {
        Properties props = new Properties();
        // Host and port come from JVM system properties when they are set, otherwise a local
        // server on port 3143.
        props.put("mail.imap.host", System.getProperty("mail.imap.host", "127.0.0.1"));
        props.put("mail.imap.port", System.getProperty("mail.imap.port", "3143"));
        // Reading a body sets no SEEN
        props.put("mail.imap.peek", "true");
        props.put("mail.user", user);
        props.put("mail.password", pwd);
        return props;
    }

    public static void setCurrentAccount(String user, String pwd) {
        // Only the name is kept; the password is not stored.
        userName = user;
    }

    // Drops the previous account's session
    public static void init() {
        SessionManager.getInstance().setSession(null);
    }

    public static void onLoginSuccess(Context context) {
        // Each putString applies on its own, so the keys are written one at a time.
        SharedPrefs sp = new SharedPrefs(context, "spConfigInfo");
        sp.putString("sp_userName", userName);
        sp.putString("sp_inbox_folder_name", "INBOX");
        sp.putString("sp_no_read_folder_name", AppConstants.UNREAD_VIEW);
        sp.putString("sp_star_folder_name", AppConstants.STAR_VIEW);
        sp.putString("sp_draft_folder_name", AppConstants.SERVER_FOLDERS[0]);
        sp.putString("sp_sent_folder_name", AppConstants.SERVER_FOLDERS[1]);
        sp.putString("sp_delete_folder_name", AppConstants.DELETED_FOLDER_NAME);
    }
}
