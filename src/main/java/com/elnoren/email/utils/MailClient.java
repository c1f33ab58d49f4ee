/*
 * Talks to an IMAP server through the Session held by SessionManager. A lazily connected Store
 * opens folders, reads messages into Email beans, collects attachment metadata, sets flags and
 * moves mail. Every public operation opens its folder read-write and closes it before returning,
 * so no folder stays open between calls. A session must be set in SessionManager before the first
 * call. One recursive walk over the MIME tree yields both the body text and the attachments.
 */
package com.elnoren.email.utils;

import com.elnoren.email.bean.Attachment;
import com.elnoren.email.bean.Email;
import com.elnoren.email.constants.AppConstants;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Flags;
import javax.mail.Flags.Flag;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.UIDFolder;
import javax.mail.internet.InternetAddress;

public class MailClient {
    /**
     * Connection kept across calls and replaced only by store() when it is missing or
     * disconnected.
     */
    private Store store;

    /**
     * Synchronized so two threads that both find a dead store cannot connect twice; the login
     * reads the session's mail.user and mail.password properties.
     */
    private synchronized Store store() throws Exception {
        if (store == null || !store.isConnected()) {
            Session session = SessionManager.getInstance().getSession();
            store = session.getStore("imap");
            store.connect(session.getProperty("mail.user"), session.getProperty("mail.password"));
            // The app's folders; creating one that exists only fails
            for (String name : AppConstants.SERVER_FOLDERS) {
                store.getFolder(name).create(Folder.HOLDS_MESSAGES);
            }
        }
        return store;
    }

    /**
     * READ_WRITE is needed because callers go on to set flags; each caller must close the folder
     * it gets back.
     */
    public Folder open(String name) throws Exception {
        Folder folder = store().getFolder(name);
        folder.open(Folder.READ_WRITE);
        return folder;
    }

    public List<Email> fetch(Folder folder) throws Exception {
        List<Email> list = new ArrayList<>();
        // Messages flagged DELETED but not yet expunged are skipped, so the list can be shorter
        // than the folder's message count.
        for (Message m : folder.getMessages()) {
            if (m.isSet(Flag.DELETED)) {
                continue;
            }
            Email e = new Email();
            // The cast assumes an IMAP folder; the UID stays valid after an expunge, while
            // messageNumber can shift.
            e.msgUID = ((UIDFolder) folder).getUID(m);
            e.messageNum = m.getMessageNumber();
            e.subject = m.getSubject();
            e.from = InternetAddress.toUnicodeString(m.getFrom());
            // A missing Date header gives 0 instead of a null time.
            e.date = m.getSentDate() == null ? 0 : m.getSentDate().getTime();
            e.read = m.isSet(Flag.SEEN) ? 1 : 0;
            e.star = m.isSet(Flag.FLAGGED) ? 1 : 0;
            e.replysign = m.isSet(Flag.ANSWERED);
            // The throwaway list discards attachment metadata here; only the text is kept.
            e.content = walk(m, new ArrayList<>());
            list.add(e);
        }
        // close(false) leaves DELETED messages in place instead of expunging them.
        folder.close(false);
        return list;
    }

    // Marks the mail SEEN too
    public List<Attachment> readAttachments(String folderName, long uid) throws Exception {
        Folder folder = open(folderName);
        List<Attachment> list = new ArrayList<>();
        // getMessageByUID gives null for an unknown UID, and the walk then throws.
        Message m = ((UIDFolder) folder).getMessageByUID(uid);
        walk(m, list);
        m.setFlag(Flag.SEEN, true);
        folder.close(false);
        return list;
    }

    // The first text part; parts with a file name are attachments
    private static String walk(Part p, List<Attachment> atts) throws Exception {
        // Recurses so that attachments anywhere in the tree are collected, but keeps only the
        // first non-null text in order: for text/plain followed by text/html, the plain text wins.
        if (p.isMimeType("multipart/*")) {
            Multipart mp = (Multipart) p.getContent();
            String text = null;
            for (int i = 0; i < mp.getCount(); i++) {
                String s = walk(mp.getBodyPart(i), atts);
                text = text == null ? s : text;
            }
            return text;
        }
        // A file name marks an attachment even for a text part, so such a part never becomes the
        // body.
        if (p.getFileName() != null) {
            Attachment a = new Attachment();
            a.setFileName(p.getFileName());
            a.setAttachSize(p.getSize());
            atts.add(a);
            return null;
        }
        // Leaf parts without a file name that are not text, such as inline images, give null.
        return p.isMimeType("text/*") ? (String) p.getContent() : null;
    }

    // By message number when uids is null
    private void setFlags(String folderName, long[] uids, int num, Flag flag, boolean set) throws Exception {
        Folder folder = open(folderName);
        // With uids null, only the message numbered num is flagged; otherwise num is ignored.
        Message[] ms = uids == null ? new Message[]{folder.getMessage(num)}
                : ((UIDFolder) folder).getMessagesByUID(uids);
        folder.setFlags(ms, new Flags(flag), set);
        folder.close(false);
    }

    public void setFlagByNumber(String folder, int num, Flag flag) throws Exception {
        setFlags(folder, null, num, flag, true);
    }

    /**
     * This is the only path that clears a flag, and it clears only SEEN.
     */
    public void clearSeenFlag(String folder, int num) throws Exception {
        setFlags(folder, null, num, Flag.SEEN, false);
    }

    public void setFlagByUid(String folder, long uid, Flag flag) throws Exception {
        setFlags(folder, new long[]{uid}, 0, flag, true);
    }

    public void setFlagByUids(String folder, long[] uids, Flag flag) throws Exception {
        setFlags(folder, uids, 0, flag, true);
    }

    // Copy and expunge: the source's count is right at once
    public void moveMessage(String folderName, long uid, String target) throws Exception {
        // close(true) expunges every DELETED message in the folder, not only this one.
        Folder folder = open(folderName);
        Message m = ((UIDFolder) folder).getMessageByUID(uid);
        folder.copyMessages(new Message[]{m}, store().getFolder(target));
        m.setFlag(Flag.DELETED, true);
        folder.close(true);
    }
}
