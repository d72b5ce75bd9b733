package com.raltetix.news.zsbh.activity.news;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.tencent.smtt.sdk.WebView;

import static org.robolectric.Shadows.shadowOf;

/** Plays the page's side for the web-screen tests: links, titles, window.open, file inputs. */
public class WebPageDriver {

    /** The page follows a link; true when the app took it. */
    @SuppressWarnings("deprecation")
    public static boolean follow(WebView view, String url) {
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    public static void finishLoading(WebView view, String url) {
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
    }

    public static void receiveTitle(WebView view, String title) {
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
    }

    /** The page calls window.open and then loads url in the new window. */
    public static void openPopup(WebView view, String url) {
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        android.webkit.WebView.WebViewTransport transport = view.new WebViewTransport();
        message.obj = transport;
        shadowOf(view).getWebChromeClient().onCreateWindow(view, false, true, message);
        follow((WebView) transport.getWebView(), url);
    }

    /** The page's file input accepting acceptType is tapped; the picked files go to callback. */
    public static void chooseFile(WebView view, final String acceptType, ValueCallback<Uri[]> callback) {
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback,
                new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{acceptType}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public android.content.Intent createIntent() { return null; }
                });
    }
}
