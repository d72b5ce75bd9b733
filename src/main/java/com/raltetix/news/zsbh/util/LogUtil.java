/*
 * Both methods pass the message on to android.util.Log only when Settings.DEBUG is true; otherwise
 * it is dropped.
 */
package com.raltetix.news.zsbh.util;

import android.util.Log;

import com.raltetix.news.zsbh.common.Settings;

/** Logs only while Settings.DEBUG is on. */
public class LogUtil {

    public static void debug(String tag, String msg) {
        if (Settings.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (Settings.DEBUG) {
            Log.i(tag, msg);
        }
    }
}
