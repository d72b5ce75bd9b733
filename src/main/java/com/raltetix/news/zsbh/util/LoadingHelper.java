package com.raltetix.news.zsbh.util;

import android.content.Context;
import android.view.View;

/** Keeps the page a screen shows its loading state on, with the text to show there. */
public class LoadingHelper<T> {

    private final Context context;
    private final View page;
    private final String loadingText;

    public LoadingHelper(Context context, View page, String loadingText) {
        this.context = context;
        this.page = page;
        this.loadingText = loadingText;
    }
}
