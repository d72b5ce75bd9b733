package com.raltetix.news.zsbh.activity.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raltetix.news.zsbh.common.Settings;
import com.raltetix.news.zsbh.util.LogUtil;
import com.tencent.smtt.sdk.WebView;

/**
 * Where a link of a web page goes: http(s) links stay in the page, links of any other scheme
 * (tel:, mailto:, an app's own scheme, ...) go to the system by ACTION_VIEW. isPortal tells the
 * portal's own pages.
 */
public class UrlRouter {

    private final Context context;

    public UrlRouter(Context context) {
        this.context = context;
    }

    /** Returns true when the link was handed on and the page must not load it. */
    public boolean route(WebView view, String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.info("UrlRouter", "no app for " + scheme + ": links");
        }
        return true;
    }

    /** True for a page of the portal's own hosts (Settings.PORTAL_HOSTS), the only pages that get the user's session. */
    public static boolean isPortal(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        for (String portal : Settings.PORTAL_HOSTS) {
            if (portal.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }
}
