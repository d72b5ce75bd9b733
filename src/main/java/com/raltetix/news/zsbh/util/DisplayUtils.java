/*
 * Whole-dp wrapper of DensityUtil.dpToPx, with the same rounding.
 */
package com.raltetix.news.zsbh.util;

import android.content.Context;

public class DisplayUtils {

    public static int dp2px(Context context, int dp) {
        return DensityUtil.dpToPx(context, dp);
    }
}
