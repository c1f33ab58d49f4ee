/*
 * Shared constants plus a mutable static mail session, read by LoginActivity.
 */
package com.elnoren.email.constants;

import javax.mail.Session;

public class AppConstants {
    public static Session currentSession;
    /**
     * UNREAD_VIEW and STAR_VIEW name local filters that EmailDao maps to INBOX.
     */
    public static final String DELETED_FOLDER_NAME = "Deleted", UNREAD_VIEW = "unread", STAR_VIEW = "starred";
    /**
     * Move targets; EmailPullFragment.moveEmail adds INBOX to them.
     */
    public static final String[] SERVER_FOLDERS = {"Drafts", "Sent", DELETED_FOLDER_NAME};
    public static final int MSG_READ_SUCCESS = 1, MSG_READ_FAILED = 2, MSG_UNREAD_SUCCESS = 3,
            MSG_UNREAD_FAILED = 4, MSG_MOVE_SUCCESS = 5, MSG_MOVE_FAILED = 6, MSG_DELETE_SUCCESS = 7,
            MSG_DELETE_FAILED = 8, MSG_MARK_ALL_READ = 9;
}
