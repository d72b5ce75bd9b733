/*
 * Returns a short-duration Toast, made from a string resource or from text, without showing it.
 */
package com.raltetix.news.zsbh.weiget;

import android.content.Context;
import android.widget.Toast;

/** Short toasts; the caller shows them. */
public class ToastHelper {

    public static Toast makeText(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
