/*
 * Holds the one process-wide Session that MailClient reads and MailSessionHelper.init clears; it
 * stays null until setSession is called.
 */
package com.elnoren.email.utils;

import javax.mail.Session;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private Session session;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
