/*
 * Shows one web page, whose link arrives in the INTENT_LINK_URL extra, in a WebView with a title
 * bar and sharing support. onCreate reads the link, binds the views, and then initWeb registers a
 * JavaScript bridge named java_web, loads the page and installs URL interceptors and a page
 * listener. Any link that reaches shouldOverrideUrlLoading opens in a new instance of this same
 * screen, except the login link, which starts LoginActivity for a result; a successful login
 * reloads the page. When a page finishes, a script sends document.title back through the bridge,
 * and that title becomes both the title bar text and the name used when sharing. Every share
 * builds a ShareHelper from the shared fields articalName, articalDescription, articalUrl and
 * articalImageurl.
 */
package com.raltetix.news.zsbh.activity.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.base.BaseWebActivity;
import com.raltetix.news.zsbh.activity.login.LoginActivity;
import com.raltetix.news.zsbh.activity.web.UrlRouter;
import com.raltetix.news.zsbh.util.ShareHelper;
import com.raltetix.news.zsbh.util.WebImageUploader;
import com.raltetix.news.zsbh.weiget.ToastHelper;
import com.raltetix.news.zsbh.weiget.webview.DefineWebView;
import com.raltetix.news.zsbh.weiget.webview.UrlInterceptor;
import com.raltetix.news.zsbh.weiget.webview.WebInterceptBean;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class JiZheWeb extends BaseWebActivity {

    /**
     * Link this screen was opened with; it is loaded first and reloaded after a login.
     */
    private String mLinkUrl;
    private String articalName;
    private String articalUrl;
    private FrameLayout titleBg;
    private ImageButton mReturn, share;
    /**
     * Obtained in onCreate, sent every activity result so share callbacks finish, and released in
     * onDestroy.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * Blocks a second LoginActivity while one is already open; it is set back to true whenever the
     * login request returns, whatever the result.
     */
    private boolean isFirst = true;

    private ArrayList<String> albumPics = new ArrayList<String>();
    private long m_intentTime = 0;
    private TextView tvTitle;
    /**
     * Before dispatching, an empty share name is filled with the host of mLinkUrl and an empty
     * description with the whole link, so a page with no title still shares something readable.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            URL url = null;
            try {
                url = new URL(mLinkUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (articalName == null || articalName.length() == 0) {
                articalName = url.getHost();
            }
            if (articalDescription == null || articalDescription.length() == 0) {
                articalDescription = mLinkUrl;
            }
            // The share button opens the share dialog; each of the other ids sends straight to one
            // target; shut_quit does nothing.
            switch (v.getId()) {
                case R.id.shut_quit:
                    break;
                case R.id.hkongjian_qq:
                    new ShareHelper(JiZheWeb.this, articalDescription, articalName, articalUrl, articalImageurl, 0, "0").shareToQzone();
                    break;

                case R.id.hweixin_penyou:
                    new ShareHelper(JiZheWeb.this, articalDescription, articalName, articalUrl, articalImageurl, 0, "0").shareToWeChatMoments();
                    break;

                case R.id.hqq_haoyou:
                    new ShareHelper(JiZheWeb.this, articalDescription, articalName, articalUrl, articalImageurl, 0, "0").shareToQQ();
                    break;

                case R.id.hweixin_click:
                    new ShareHelper(JiZheWeb.this, articalDescription, articalName, articalUrl, articalImageurl, 0, "0").shareToWeChat();

                    break;

                case R.id.hdingding:
                    new ShareHelper(JiZheWeb.this, articalDescription, articalName, articalUrl, articalImageurl, 0, "0").shareToDingTalk();
                    break;

                case R.id.hsina_weibo:
                    new ShareHelper(JiZheWeb.this, articalDescription, articalName, articalUrl, articalImageurl, 0, "0").shareToWeibo();
                    break;
                case R.id.share_newspaper:
                    showDialog();

                    break;

            }
        }
    };
    /**
     * These start empty, so the click listener swaps an empty description for the link itself.
     */
    private String articalDescription = "";
    private String articalImageurl = "";
    /**
     * While true, the first interceptor claims every URL.
     */
    private boolean isH5Move;
    private WebImageUploader uploadWebImage;
    private String h5acceptType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jizhe_detail);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        mShareAPI = UMShareAPI.get(this);
        // The same extra key is used when a clicked link is passed to a new instance of this
        // screen.
        mLinkUrl = getIntent().getStringExtra("INTENT_LINK_URL");
        // The URL that gets shared starts out as the loaded link.
        articalUrl = mLinkUrl;
        findViews();
        initWeb();
    }

    private void findViews() {

        titleBg = findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));

        mWebView = findViewById(R.id.webview_newspaper);
        mReturn = findViewById(R.id.back_newspaper);
        tvTitle = findViewById(R.id.tv_title);
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        share = findViewById(R.id.share_newspaper);

        share.setOnClickListener(clickListener);

        // The share button is hidden, but its listener stays attached, so showing the button is
        // enough to enable sharing.
        share.setVisibility(View.GONE);
    }

    /**
     * A new ShareHelper is built on each call, so a title that arrived later through the bridge is
     * included.
     */
    public void showDialog() {
        showShareDialog(new ShareHelper(this, articalDescription, articalName, articalUrl, articalImageurl, 0, "0"));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        // The bridge is registered before loading so the script run in onPageFinished can reach
        // window.java_web.
        mWebView.addJavascriptInterface(new JavascriptBridge(), "java_web");
        mWebView.initWebSettings(this, "newsclient Newsapp ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");
        mWebView.loadUrl(mLinkUrl);
        mWebView.setDefaultWebViewClient(true);
        mWebView.setDefaultWebChromeClient(true);

        // This interceptor returns isH5Move, so it only claims URLs while that flag is set.
        mWebView.setWebInterceptBean(new WebInterceptBean("", new UrlInterceptor() {
            @Override
            public boolean shouldIntercept(WebView webView, String url) {
                if (isH5Move) {
                    return true;
                } else {
                    return false;
                }
            }
        }));
        mWebView.setWebInterceptBean(new WebInterceptBean("", new UrlInterceptor() {
            @Override
            public boolean shouldIntercept(WebView webView, String url) {
                // URLs with the vote prefix are always consumed, but the vote config is applied
                // only when the user is logged in.
                if (url.startsWith("http://vote/")) {
                    if (isLogin()) {
                        setVoteConfig();
                    }
                    return true;
                }
                return false;
            }
        }));
        mWebView.setWebViewClientAddListener(new DefineWebView.PageLoadListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // The URL is lower-cased first, so the case of the login link does not matter.
                if (s.toLowerCase().contains("newsapp://jizhebiaoyin/user/login")) {
                    // The login link is consumed even when the login screen is already open.
                    if (isFirst) {
                        isFirst = false;
                        Intent intent = new Intent(JiZheWeb.this, LoginActivity.class);
                        startActivityForResult(intent, REQUEST_LOGIN);
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }
                    return true;
                }
                // Returning true keeps this WebView on its current page while the link opens in a
                // new screen.
                Intent intent = new Intent(JiZheWeb.this, JiZheWeb.class);
                intent.putExtra("INTENT_LINK_URL", s);
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Runs after every finished page, so the title and share name follow the latest
                // document.title.
                webView.loadUrl("javascript:" + "window.java_web.showTitle(document.title);");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops loading once the screen is hidden.
        if (mWebView != null)
            mWebView.stopLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is cleared and destroyed only after super.onDestroy, and the share API is
        // released last.
        mWebView.clearFormData();
        mWebView.clearView();
        mWebView.removeAllViews();
        mWebView.setVisibility(View.GONE);
        mWebView.destroy();
        mShareAPI.release();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is reset on any result of the login request, including a cancel, so the next login
        // link can open the login screen again.
        if (requestCode == REQUEST_LOGIN) {
            isFirst = true;
        }
        if (requestCode == REQUEST_LOGIN && resultCode == LoginActivity.RESULT_LOGIN) {
            // the session goes only to the portal's own pages
            mWebView.loadUrl(UrlRouter.isPortal(mLinkUrl) ? mLinkUrl + (mLinkUrl.contains("?") ? "&" : "?")
                    + "Token=" + DataHolder.getUserInfo().getSessionId() : mLinkUrl);
        }
        // Every result goes to the share API, and also to the image uploader when one exists.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if (uploadWebImage != null) {
            uploadWebImage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case WebImageUploader.REQUEST_PERMISSION_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (h5acceptType.equals("video/*")) {
                        uploadWebImage.recordVideo();
                    } else {
                        uploadWebImage.takePhoto();
                    }
                } else {
                    ToastHelper.makeText(this, R.string.permission_camera_unusable)
                            .show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
        // A second pass handles the phone-call permission: when granted it calls toCall(),
        // otherwise it shows a toast.
        switch (requestCode) {
            case REQUEST_PERMISSION_CALLPHONE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    toCall();
                } else {
                    ToastHelper.makeText(this, R.string.permission_call_unusable)
                            .show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }

    public static final int REQUEST_PERMISSION_CALLPHONE = 123;

    public final class JavascriptBridge {
        @JavascriptInterface
        public void showTitle(final String title) {
            JiZheWeb.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    tvTitle.setText(title);
                    articalName = title;
                }
            });
        }
    }
}
