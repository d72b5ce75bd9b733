package com.raltetix.news.zsbh.weiget.webview;

import com.tencent.smtt.sdk.WebView;

/**
 * Decides whether a link the page opens is taken by the app instead of being loaded.
 */
public interface UrlInterceptor {

    /** Returns true when the app has handled the url and the page must not load it. */
    boolean shouldIntercept(WebView webView, String url);
}
