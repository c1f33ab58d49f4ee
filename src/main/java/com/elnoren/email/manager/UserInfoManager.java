/*
 * Singleton that returns the device's ANDROID_ID from Settings.Secure as the study uid; the value
 * is read on every call and not cached.
 */
package com.elnoren.email.manager;

import android.content.Context;
import android.provider.Settings;

public class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public String getStudyUid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
