/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk), written for this app from the
 * app's own calls; it is not the library's code. The browser hands on to android.webkit.WebView.
 *
 * WebViewClient: the page-loading callbacks an app overrides. The app overrides
 * shouldOverrideUrlLoading(WebView, String) and onPageFinished(WebView, String); onPageStarted,
 * onReceivedError and onLoadResource are the other ordinary ones. com.tencent.smtt.sdk.WebView
 * .setWebViewClient wraps an instance in an android.webkit.WebViewClient that calls these.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    /** Return true when the app handled the url itself and the page must not load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onLoadResource(WebView view, String url) {
    }

    /** A main-page load failed; errorCode is one of android.webkit.WebViewClient.ERROR_*. */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
