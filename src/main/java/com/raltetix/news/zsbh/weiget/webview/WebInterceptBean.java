package com.raltetix.news.zsbh.weiget.webview;

import com.tencent.smtt.sdk.WebView;

/**
 * An interceptor together with the url prefix it looks at ("" for every url).
 */
public class WebInterceptBean {

    private final String urlPrefix;
    private final UrlInterceptor interceptor;

    public WebInterceptBean(String urlPrefix, UrlInterceptor interceptor) {
        this.urlPrefix = urlPrefix == null ? "" : urlPrefix;
        this.interceptor = interceptor;
    }

    /** True when the url has this bean's prefix and its interceptor takes the url. */
    public boolean intercept(WebView webView, String url) {
        return interceptor != null && url != null && url.startsWith(urlPrefix)
                && interceptor.shouldIntercept(webView, url);
    }
}
