/*
 * Wraps one private SharedPreferences file named at construction; getters default to null and 0.
 */
package com.elnoren.email.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private final SharedPreferences sp;

    public SharedPrefs(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a later read
        // already sees the value.
        sp.edit().putString(key, value).apply();
    }
}
