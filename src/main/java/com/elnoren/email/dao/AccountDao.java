package com.elnoren.email.dao;

import android.content.Context;

import com.elnoren.email.bean.AccountBind;

public class AccountDao {
    private final EmailDao db;

    public AccountDao(Context context) {
        db = new EmailDao(context);
    }

    public void saveAccountBind(AccountBind b) {
        db.getWritableDatabase().execSQL("INSERT INTO account_bind VALUES(?,?,?,?)",
                new Object[]{b.current, b.uid, b.studyUid, b.loginName});
        db.close();
    }
}
