/*
 * Tests the credentials by opening and closing one IMAP connection, and returns the Session only
 * when the connect succeeds; callers then open their own Store from it.
 */
package com.elnoren.email.utils;

import java.util.Properties;

import javax.mail.Session;
import javax.mail.Store;

public class SessionFactory {

    // Null when the IMAP store refuses these credentials
    public Session createSession(Properties props) {
        try {
            Session session = Session.getInstance(props);
            Store store = session.getStore("imap");
            store.connect(props.getProperty("mail.user"), props.getProperty("mail.password"));
            store.close();
            return session;
        } catch (Exception e) {
            return null;
        }
    }
}
