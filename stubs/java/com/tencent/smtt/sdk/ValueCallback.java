/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk), written for this app from the
 * app's own calls; it is not the library's code. The browser hands on to android.webkit.WebView.
 *
 * ValueCallback: a callback that receives one value, e.g. the files picked for a page's file
 * input (ValueCallback<Uri> / ValueCallback<Uri[]> in the app's file choosers). It extends the
 * platform interface, so one of these can be handed straight to android.webkit APIs such as
 * WebView.evaluateJavascript.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
