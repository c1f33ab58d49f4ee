/*
 * Sends debug messages to Android's Log at debug level under the given tag.
 */
package com.elnoren.email.utils;

import android.util.Log;

public class LogUtils {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
