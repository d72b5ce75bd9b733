/*
 * initWebSettings applies the settings, and the screen picks either DefaultClient or a plain
 * WebViewClient. DefaultClient tries each link in a fixed order: the intercept bean, the comment
 * link, tel: links, the screen's PageLoadListener, and finally UrlRouter. The first one that
 * applies decides whether the page loads the link. The intercept bean, listeners and article are
 * set by the screen and read by DefaultClient on each link.
 */
package com.raltetix.news.zsbh.weiget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.raltetix.news.zsbh.activity.base.BaseWebActivity;
import com.raltetix.news.zsbh.activity.web.UrlRouter;
import com.raltetix.news.zsbh.bean.news.Article;
import com.raltetix.news.zsbh.util.DeviceUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's web view: common settings, a default client that lets the screen intercept links
 * (intercept bean, comment link, tel: link, page-load listener) and hands other links to
 * UrlRouter.
 */
public class DefineWebView extends WebView {

    /** Link an article page opens to show its comment list. */
    public static final String COMMENT_URL = "newsapp://comment";

    /**
     * Read by DefaultClient on every link and page finish, so setting them after the client is
     * installed still takes effect.
     */
    private PageLoadListener pageLoadListener;
    private WebInterceptBean webInterceptBean;
    private WebInterceptListener webInterceptListener;
    private Article article;

    public DefineWebView(Context context) {
        super(context);
    }

    public DefineWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Callbacks of the default client for the screen. */
    public interface PageLoadListener {
        /** Returns true when the screen has handled the url and the page must not load it. */
        boolean shouldOverrideUrlLoading(WebView webView, String url);

        /**
         * Called after the page itself finishes; it does not decide anything.
         */
        void onPageFinished(WebView webView, String url);
    }

    /** Turns on what the app's pages need and adds the app's marks to the user agent. */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebSettings(Context context, String userAgentSuffix) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The user agent is the web view's own string, formatted by DeviceUtil, with the caller's
        // suffix added at the end.
        setUserAgent(context, DeviceUtil.formatUserAgent(settings.getUserAgentString()) + userAgentSuffix);
    }

    public void setUserAgent(Context context, String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    public void setDefaultWebViewClient(boolean useDefault) {
        // The plain WebViewClient has none of the intercepts below, so links load in the page as
        // usual.
        setWebViewClient(useDefault ? new DefaultClient() : new WebViewClient());
    }

    public void setDefaultWebChromeClient(boolean useDefault) {
        // With false, no chrome client is set.
        setWebChromeClient(useDefault ? new WebChromeClient() : null);
    }

    public void setWebViewClientAddListener(PageLoadListener listener) {
        this.pageLoadListener = listener;
    }

    public void setWebInterceptBean(WebInterceptBean bean) {
        this.webInterceptBean = bean;
    }

    public void setWebInterceptEventListener(WebInterceptListener listener) {
        this.webInterceptListener = listener;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }

    private class DefaultClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bean is checked first; if it takes the link, no later rule sees it.
            if (webInterceptBean != null && webInterceptBean.intercept(view, url)) {
                return true;
            }
            // The comment link is taken only while an article is set. It returns true even with no
            // listener, so the page never loads it.
            if (url.startsWith(COMMENT_URL) && article != null) {
                if (webInterceptListener != null) {
                    webInterceptListener.onCommentClick();
                }
                return true;
            }
            // The number is the text after the prefix, so tel:12345 dials 12345. This works only
            // when the web view sits in a BaseWebActivity.
            if (url.startsWith("tel:") && getContext() instanceof BaseWebActivity) {
                ((BaseWebActivity) getContext()).callPhone(url.substring("tel:".length()));
                return true;
            }
            // A set listener decides for all remaining links, and UrlRouter is then never asked.
            if (pageLoadListener != null) {
                return pageLoadListener.shouldOverrideUrlLoading(view, url);
            }
            // A new router is made for each link, and its result says whether the page loads it.
            return new UrlRouter(getContext()).route(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The default handling runs first, and the listener is told afterwards.
            super.onPageFinished(view, url);
            if (pageLoadListener != null) {
                pageLoadListener.onPageFinished(view, url);
            }
        }
    }
}
