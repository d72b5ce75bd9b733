package com.raltetix.news.zsbh.util;

import android.content.Context;

public class DensityUtil {

    /** dp to pixels on this screen, rounded */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
