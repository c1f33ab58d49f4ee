/*
 * Adds account binding writes to EmailDao's database and schema. saveAccountBind inserts one row
 * and then closes the helper; a later call reopens it.
 */
package com.elnoren.email.dao;

import android.content.Context;

import com.elnoren.email.bean.AccountBind;

public class AccountDao extends EmailDao {

    public AccountDao(Context context) {
        super(context);
    }

    public void saveAccountBind(AccountBind b) {
        getWritableDatabase().execSQL("INSERT INTO account_bind VALUES(?,?,?,?)",
                new Object[]{b.current, b.uid, b.studyUid, b.loginName});
        close();
    }
}
