/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk), written for this app from the
 * app's own calls; it is not the library's code. The browser hands on to android.webkit.WebView.
 *
 * WebChromeClient: the browser-UI callbacks an app overrides. The app overrides onReceivedTitle,
 * onCreateWindow, openFileChooser(ValueCallback<Uri>, String, String) and
 * onShowFileChooser(WebView, ValueCallback<Uri[]>, FileChooserParams). com.tencent.smtt.sdk.WebView
 * .setWebChromeClient wraps an instance in an android.webkit.WebChromeClient that calls these.
 * In onCreateWindow the Message's obj is the platform's WebView.WebViewTransport, which callers
 * reach as com.tencent.smtt.sdk.WebView.WebViewTransport (inherited).
 */
package com.tencent.smtt.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * A page asked for a new window (window.open). Return true after putting a WebView into the
     * resultMsg's WebViewTransport and sending resultMsg; false refuses the window.
     */
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    public void onCloseWindow(WebView window) {
    }

    /**
     * A file input was tapped. Return true when the app will answer filePathCallback (with null
     * to cancel). When this returns false, openFileChooser is asked instead.
     */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * The single-file form of the file chooser, asked when onShowFileChooser returns false.
     * The default answers with no file.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    /** A page element (e.g. a video) asked to be shown full screen in view. */
    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    /** Tells the page that the full-screen view was closed. */
    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    /** What a file input asks for; handed on from the platform's FileChooserParams. */
    public abstract static class FileChooserParams {
        public static final int MODE_OPEN = android.webkit.WebChromeClient.FileChooserParams.MODE_OPEN;
        public static final int MODE_OPEN_MULTIPLE = android.webkit.WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;

        public abstract int getMode();

        /** The MIME types of the input's accept attribute; an empty string when it has none. */
        public abstract String[] getAcceptTypes();

        public abstract boolean isCaptureEnabled();

        public abstract CharSequence getTitle();

        public abstract String getFilenameHint();

        /** An intent that opens a file picker for these parameters. */
        public abstract Intent createIntent();

        /** The picked files from a picker's activity result, or null when none. */
        public static Uri[] parseResult(int resultCode, Intent data) {
            return android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data);
        }
    }
}
