/*
 * SQLite store in email.db for cached mail, bound accounts and failed server operations. Mails are
 * stored whole as Gson JSON, with folder, uid, date, read and star copied into columns for
 * filtering and sorting. Reads rebuild each object from the JSON and set mailID from the row id.
 * EmailPullFragment and EmailDetailActivity find rows by that id.
 */
package com.elnoren.email.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.constants.AppConstants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class EmailDao extends SQLiteOpenHelper {
    private static final Gson GSON = new Gson();

    public EmailDao(Context context) {
        super(context, "email.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The mail as JSON beside the columns searched by
        db.execSQL("CREATE TABLE email(id INTEGER PRIMARY KEY, folder TEXT, uid INTEGER, date INTEGER, "
                + "read INTEGER, star INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE account_bind(current INTEGER, uid INTEGER, study_uid TEXT, login_name TEXT)");
        db.execSQL("CREATE TABLE failed_queue(mail_id INTEGER, uid INTEGER, folder TEXT, option_type INTEGER, "
                + "type INTEGER, param1 TEXT, param2 TEXT, fail_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping all three tables discards every cached mail, binding and queued failure before
        // they are recreated.
        db.execSQL("DROP TABLE email");
        db.execSQL("DROP TABLE account_bind");
        db.execSQL("DROP TABLE failed_queue");
        onCreate(db);
    }

    // Unread and starred are views of the inbox
    public static String serverFolder(String folder) {
        return AppConstants.UNREAD_VIEW.equals(folder) || AppConstants.STAR_VIEW.equals(folder) ? "INBOX" : folder;
    }

    public List<Email> queryList(String folder) {
        // Example: "unread" becomes folder=? AND read=0 ORDER BY date DESC with INBOX as the
        // argument; a plain folder gets no extra filter. Newest mail comes first.
        String where = AppConstants.UNREAD_VIEW.equals(folder) ? " AND read=0"
                : AppConstants.STAR_VIEW.equals(folder) ? " AND star=1" : "";
        return query("folder=?" + where + " ORDER BY date DESC", serverFolder(folder));
    }

    public Email queryByUid(long uid, String folder) {
        // The uid is passed as text, and the INTEGER column's affinity makes it compare as a
        // number. Returns null when no row matches.
        return query("uid=? AND folder=?", "" + uid, serverFolder(folder)).stream().findFirst().orElse(null);
    }

    /**
     * Matches the uid in any folder and returns the first row found, or null.
     */
    public Email queryEmail(String uid) {
        return query("uid=?", uid).stream().findFirst().orElse(null);
    }

    private List<Email> query(String where, String... args) {
        List<Email> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM email WHERE " + where, args);
        while (c.moveToNext()) {
            // Column 6 is json and column 0 is id, following the CREATE TABLE order; reordering
            // the columns breaks these indexes.
            Email e = GSON.fromJson(c.getString(6), Email.class);
            e.mailID = c.getLong(0);
            list.add(e);
        }
        c.close();
        return list;
    }

    public void saveAll(String folder, List<Email> emails) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        // The delete and the inserts commit together, so readers see either the old set or the new
        // one. Each insert takes a fresh id, so mailIDs read before this call no longer match any
        // row.
        db.execSQL("DELETE FROM email WHERE folder=?", new Object[]{folder});
        for (Email e : emails) {
            db.execSQL("INSERT INTO email VALUES(null,?,?,?,?,?,?)",
                    new Object[]{folder, e.msgUID, e.date, e.read, e.star, GSON.toJson(e)});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void updateReadState(Email email, int read) {
        // Changes the caller's object as well as the row.
        email.read = read;
        update(email);
    }

    public void update(Email email) {
        // Only read and json are rewritten; the folder, uid, date and star columns keep their
        // stored values. The row is found by mailID, so the object must come from a query made
        // since the last saveAll.
        getWritableDatabase().execSQL("UPDATE email SET read=?, json=? WHERE id=?",
                new Object[]{email.read, GSON.toJson(email), email.mailID});
    }

    public void deleteByMailId(long mailId) {
        getWritableDatabase().execSQL("DELETE FROM email WHERE id=?", new Object[]{mailId});
    }

    public void saveFailed(FailedQueueInfo f) {
        getWritableDatabase().execSQL("INSERT INTO failed_queue VALUES(?,?,?,?,?,?,?,?)", new Object[]{
                f.mailId, f.uid, f.folder, f.optionType, f.type, f.optParam1, f.optParam2, f.failTime});
    }
}
