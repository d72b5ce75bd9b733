package com.raltetix.news.zsbh.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Device facts the web pages are told: the user agent and an id of this device.
 */
public class DeviceUtil {

    /**
     * The platform user agent made safe for an http header (characters outside printable ASCII,
     * e.g. in a device name, are dropped), ending with a space so the app's marks can follow.
     */
    public static String formatUserAgent(String userAgent) {
        if (userAgent == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userAgent.length(); i++) {
            char c = userAgent.charAt(i);
            if (c >= 0x20 && c <= 0x7e) {
                sb.append(c);
            }
        }
        String cleaned = sb.toString().trim();
        return cleaned.length() == 0 ? "" : cleaned + " ";
    }

    /** This device's Android id, or its maker and model when there is none. */
    public static String getDeviceInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
