/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk), written for this app from the
 * app's own calls; it is not the library's code. The X5 engine is not available from any
 * registry, so this browser is the platform's: it extends android.webkit.WebView (which
 * Robolectric runs) and adds only what differs in the X5 API:
 *  - getSettings() returns a com.tencent.smtt.sdk.WebSettings handing on to the platform settings;
 *  - setWebViewClient / setWebChromeClient take the com.tencent.smtt.sdk client types and adapt
 *    them to platform clients that call the app's overrides with this WebView.
 * Everything else the app calls (loadUrl, addJavascriptInterface, evaluateJavascript, goBack,
 * canGoBack, reload, stopLoading, getUrl, clearFormData, clearView, onResume, onPause, destroy,
 * the nested WebViewTransport used in onCreateWindow, ...) is the platform WebView's own member.
 * Note: setWebViewClient(null) / setWebChromeClient(null) need a cast to pick an overload.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceRequest;

public class WebView extends android.webkit.WebView {

    // No field initializers: the platform constructor may already call getSettings().
    private WebSettings settings;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WebSettings getSettings() {
        android.webkit.WebSettings platform = super.getSettings();
        if (settings == null || settings.getPlatformSettings() != platform) {
            settings = new WebSettings(platform);
        }
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client == null ? null : new ClientAdapter(this, client));
    }

    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client == null ? null : new ChromeAdapter(this, client));
    }

    /** The X5 view a platform callback is about: the view itself, else the one the client is on. */
    private static WebView x5View(android.webkit.WebView view, WebView owner) {
        return view instanceof WebView ? (WebView) view : owner;
    }

    /** Calls the app's com.tencent.smtt.sdk.WebViewClient from the platform's callbacks. */
    @SuppressWarnings("deprecation")
    private static final class ClientAdapter extends android.webkit.WebViewClient {
        private final WebView owner;
        private final WebViewClient client;

        ClientAdapter(WebView owner, WebViewClient client) {
            this.owner = owner;
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return client.shouldOverrideUrlLoading(x5View(view, owner), url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(x5View(view, owner), request.getUrl().toString());
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            client.onPageStarted(x5View(view, owner), url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            client.onPageFinished(x5View(view, owner), url);
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            client.onLoadResource(x5View(view, owner), url);
        }

        // The platform routes main-frame errors of the newer callback to this one.
        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(x5View(view, owner), errorCode, description, failingUrl);
        }
    }

    /** Calls the app's com.tencent.smtt.sdk.WebChromeClient from the platform's callbacks. */
    private static final class ChromeAdapter extends android.webkit.WebChromeClient {
        private final WebView owner;
        private final WebChromeClient client;

        ChromeAdapter(WebView owner, WebChromeClient client) {
            this.owner = owner;
            this.client = client;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            client.onProgressChanged(x5View(view, owner), newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            client.onReceivedTitle(x5View(view, owner), title);
        }

        @Override
        public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return client.onCreateWindow(x5View(view, owner), isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onCloseWindow(android.webkit.WebView window) {
            client.onCloseWindow(x5View(window, owner));
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view,
                                         final android.webkit.ValueCallback<Uri[]> filePathCallback,
                                         final FileChooserParams params) {
            ValueCallback<Uri[]> files = new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    filePathCallback.onReceiveValue(value);
                }
            };
            if (client.onShowFileChooser(x5View(view, owner), files, new ParamsAdapter(params))) {
                return true;
            }
            // The client did not take the request: ask its single-file chooser instead.
            ValueCallback<Uri> oneFile = new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri value) {
                    filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                }
            };
            String[] types = params.getAcceptTypes();
            String acceptType = types == null ? "" : android.text.TextUtils.join(",", types);
            client.openFileChooser(oneFile, acceptType, params.isCaptureEnabled() ? "camera" : "");
            return true;
        }

        @Override
        public void onShowCustomView(View view, final CustomViewCallback callback) {
            client.onShowCustomView(view, new WebChromeClient.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    callback.onCustomViewHidden();
                }
            });
        }

        @Override
        public void onHideCustomView() {
            client.onHideCustomView();
        }
    }

    /** The platform's file-input parameters seen through the X5 type. */
    private static final class ParamsAdapter extends WebChromeClient.FileChooserParams {
        private final android.webkit.WebChromeClient.FileChooserParams params;

        ParamsAdapter(android.webkit.WebChromeClient.FileChooserParams params) {
            this.params = params;
        }

        @Override
        public int getMode() {
            return params.getMode();
        }

        @Override
        public String[] getAcceptTypes() {
            return params.getAcceptTypes();
        }

        @Override
        public boolean isCaptureEnabled() {
            return params.isCaptureEnabled();
        }

        @Override
        public CharSequence getTitle() {
            return params.getTitle();
        }

        @Override
        public String getFilenameHint() {
            return params.getFilenameHint();
        }

        @Override
        public android.content.Intent createIntent() {
            return params.createIntent();
        }
    }
}
