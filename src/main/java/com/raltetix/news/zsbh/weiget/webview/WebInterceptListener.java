package com.raltetix.news.zsbh.weiget.webview;

/**
 * Page events the app handles itself; override the ones a screen needs.
 */
public class WebInterceptListener {

    /** The article page asked for its comment list (a link to DefineWebView.COMMENT_URL). */
    public void onCommentClick() {
    }
}
