package com.raltetix.news.zsbh.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Title-bar helpers for pages shown full screen.
 */
public class TitleBarUtil {

    /**
     * Puts a back icon of the given size at the top left of the parent, over the page, and
     * returns it.
     */
    public static ImageView showBackIcon(Context context, ViewGroup parent, int iconRes, int width, int height,
                                         View.OnClickListener listener) {
        ImageView back = new ImageView(context);
        back.setImageResource(iconRes);
        back.setScaleType(ImageView.ScaleType.FIT_CENTER);
        back.setOnClickListener(listener);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, height);
        int margin = DensityUtil.dpToPx(context, 10);
        params.setMargins(margin, margin, 0, 0);
        parent.addView(back, params);
        return back;
    }
}
