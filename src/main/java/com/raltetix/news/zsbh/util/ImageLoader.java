package com.raltetix.news.zsbh.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/** Loads a picture from its address into an image view with Glide. */
public class ImageLoader {

    public static final int SHAPE_PLAIN = 0;
    public static final int SHAPE_CIRCLE = 1;

    /**
     * @param placeholder shown while loading and when the address fails
     * @param shape       SHAPE_PLAIN or SHAPE_CIRCLE
     * @param cache       whether the picture may be kept in the disk cache
     */
    public static void load(String url, ImageView view, int placeholder, int shape, boolean cache) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(cache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
        if (shape == SHAPE_CIRCLE) {
            options = options.circleCrop();
        }
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }
}
