package com.raltetix.news.zsbh.activity.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.base.BaseNewActivity;
import com.raltetix.news.zsbh.activity.login.LoginActivity;
import com.raltetix.news.zsbh.activity.web.UrlRouter;
import com.raltetix.news.zsbh.util.DensityUtil;
import com.raltetix.news.zsbh.util.DeviceUtil;
import com.raltetix.news.zsbh.util.LogUtil;
import com.raltetix.news.zsbh.util.ShareHelper;
import com.raltetix.news.zsbh.util.TitleBarUtil;
import com.raltetix.news.zsbh.util.WebImageUploader;
import com.raltetix.news.zsbh.weiget.ToastHelper;
import com.raltetix.news.zsbh.weiget.webview.DefineWebView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class YingtanWlwzActivity extends BaseNewActivity {
    private RelativeLayout titleBarLayout;
    private FrameLayout titleBg;
    private ImageView backButton;
    private TextView titleText;
    private LinearLayout shareLayout;
    private DefineWebView webView;
    /**
     * Created anew by startFileChooser for each request and null until then; onActivityResult
     * forwards results only while it is set.
     */
    private WebImageUploader fileChooser;
    /**
     * At most one window opened by the page; onCreateWindow replaces it and onDestroy destroys it.
     */
    private WebView popupWebView;
    private String linkUrl;
    private UrlRouter urlRouter;
    /**
     * Accept type of the latest file request, read when the camera permission answer arrives.
     */
    private String acceptType;
    //分享数据
    private String pageTitle = "";
    /**
     * shareDescription and shareImageUrl are set by openImage and stay empty until the page has
     * answered the share script once.
     */
    private String shareDescription = "";
    private String shareImageUrl = "";
    /**
     * Set in initView to the intent extra as received.
     */
    private String shareLink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_wlwz_activity);

        Intent intent=getIntent();
        // Must be non-null, because initView calls lastIndexOf on it.
        linkUrl=intent.getStringExtra("INTENT_LINK_URL");
        initView();
    }

    private void initView(){
        RelativeLayout rootLayout=findViewById(R.id.yingtan_wlwz_activity);
        webView=findViewById(R.id.webview);
        backButton=findViewById(R.id.about_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText=findViewById(R.id.text_wlwz);
        titleBg=findViewById(R.id.title_bg);
        titleBarLayout=findViewById(R.id.title_bg_rl);

        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        shareLayout=findViewById(R.id.layout_share);

        urlRouter=new UrlRouter(this);
        final WebSettings settings=webView.getSettings();
        //开启DOM storage
        settings.setDomStorageEnabled(true);

        // Needed for the chrome client's onCreateWindow to be used when pages open new windows.
        settings.setSupportMultipleWindows(true);

        settings.setAllowFileAccess(true);

        settings.setSupportZoom(true);

        settings.setBuiltInZoomControls(true);

        settings.setUseWideViewPort(true);

        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        settings.setAppCacheEnabled(false);

        String userAgent = DeviceUtil.formatUserAgent(settings.getUserAgentString());
        settings.setUserAgentString(userAgent + "qianchen Aheading ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");
        webView.setUserAgent(YingtanWlwzActivity.this, userAgent + "qianchen Aheading ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");

        // the session goes only to the portal's own pages
        if (UrlRouter.isPortal(linkUrl)){
            if (linkUrl.contains("?")){
                linkUrl = linkUrl + "&Token=" + DataHolder.getUserInfo().getSessionId();
            }else{
                linkUrl = linkUrl + "?Token=" + DataHolder.getUserInfo().getSessionId();
            }
        }
        String mLinkUrl=linkUrl;
        // the session token is masked in the log
        int tokenIndex = mLinkUrl.lastIndexOf("Token=");
        // Everything after the last Token= is cut, so the logged text ends in Token=***; links
        // without a token are logged whole.
        LogUtil.debug("mLinkurl", "mLinkUrl:" + (tokenIndex >= 0 ? mLinkUrl.substring(0, tokenIndex) + "Token=***" : mLinkUrl));
        // Flags are matched on the lowercased link and isshowtitle=true wins over
        // isshowfullscreen=true. The share layout is hidden only in the isshowtitle=true mode.
        if (mLinkUrl.toLowerCase().contains("isshowtitle=true")){
            titleBarLayout.setVisibility(View.VISIBLE);
            initStatueBarColor(R.id.title_bg,themeColor,false);
            shareLayout.setVisibility(View.GONE);
        }else if (mLinkUrl.toLowerCase().contains("isshowfullscreen=true")){
            initStatueBarColor(R.id.title_bg,themeColor,false);
            titleBarLayout.setVisibility(View.GONE);
            // Full-screen mode hides the title bar, so a 30 dp back icon over the root layout
            // keeps a way to close the screen.
            TitleBarUtil.showBackIcon(this,rootLayout,R.mipmap.detail_back,DensityUtil.dpToPx(this,30),DensityUtil.dpToPx(this,30),new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            shareLayout.setVisibility(View.VISIBLE);
        }else{
            titleBarLayout.setVisibility(View.VISIBLE);
            initStatueBarColor(R.id.title_bg,themeColor,false);
            shareLayout.setVisibility(View.VISIBLE);
        }
        webView.setDefaultWebViewClient(true);
        webView.loadUrl(linkUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matched on the lowercased URL. The isshowfullscreen=true flag does not contain
                // isfullscreen=true, so it is not caught here. A matching link opens a new
                // YingtanWlwzActivity, which works out its own title mode and token from that URL.
                if(url.toLowerCase().contains("isfullscreen=true")) {
                    Intent intent = new Intent(YingtanWlwzActivity.this, YingtanWlwzActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_LINK_URL", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return true;
                }
                if (url.startsWith("http://vote/")){
                    if (checkLogin()){
                        setVoteConfig();
                    }
                    return true;
                }
                // Whether the WebView loads the link itself depends on UrlRouter.route's return
                // value, since true means the link was handled here.
                return urlRouter.route(view,url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Pushed after every finished load, so each page, including those reached by
                // links, receives the config.
                setVoteConfig();
            }
        });

        webView.setWebChromeClient(new YingtanWlwzChromeClient());

        shareLayout.setOnClickListener(shareClickListener);

        // the shared link is the page's own, without the session token
        shareLink=getIntent().getStringExtra("INTENT_LINK_URL");
        // The name imagelistener must match window.imagelistener in the script that the share
        // click injects.
        webView.addJavascriptInterface(new YingtanWlwzImageBridge(),"imagelistener");

    }
    //检查页面是否访问成功
    public static boolean checkUrl(String url, int timeout) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url)
                    .openConnection();
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);

            connection.setConnectTimeout(timeout);

            connection.setReadTimeout(timeout);

            try {
                connection.connect();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            int code = connection.getResponseCode();

            // A code below 100 includes the -1 that getResponseCode returns when the response has
            // no valid status line.
            if (code < 100 || code >= 400) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void showDialog() {

        // Uses the share fields as they stand; openImage fills the description and image just
        // before calling this.
        showShareDialog(new ShareHelper(this, shareDescription, pageTitle, shareLink, shareImageUrl, 0, "0"));
    }

    @SuppressLint("JavascriptInterface")
    class YingtanWlwzImageBridge{
        @JavascriptInterface
        public void openImage(String img,String txt) {
            // img is the first image's src, or the empty string when the page has no img element.
            shareImageUrl=img;
            // For links with papergroupid=8673 a fixed description from the string resources
            // replaces the page text.
            if (linkUrl.toLowerCase().contains("papergroupid=8673")) {
                shareDescription=getString(R.string.yt_wlwz_share_description);
            }else{
                shareDescription=txt;
            }

            Log.e("Test","img--------------->"+img);
            Log.e("Test","txt--------------->"+txt);

            YingtanWlwzActivity.this.showDialog();
        }
    }

    /**
     * One listener serves the share layout and the share-target buttons, chosen by view id. Each
     * target button builds a fresh ShareHelper from the current title, description, link and
     * image.
     */
    private View.OnClickListener shareClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            URL url = null;
            try {
                url = new URL(linkUrl);
            }catch (MalformedURLException e){
                e.printStackTrace();
            }
            switch (view.getId()){
                case R.id.shut_quit:{
                    break;
                }
                case R.id.layout_share:{
                    // Reads the src of the first img element, or the empty string when there is
                    // none, and the whole body text, then passes both to openImage, which opens
                    // the share dialog.
                    webView.loadUrl("javascript:(function(){" +
                            "var objs = document.getElementsByTagName(\"img\");"+
                            "var text = document.body.innerText;"+
                            "window.imagelistener.openImage(objs.length > 0 ? objs[0].src.toString() : \"\",text);" +
                            "})()");
                    break;
                }
                case R.id.hqq_haoyou:{
                    ShareHelper helper = new ShareHelper(YingtanWlwzActivity.this, shareDescription ,pageTitle,shareLink, shareImageUrl, 0, "0");
                    helper.shareToQQ();
                    break;
                }
                case R.id.hkongjian_qq:{
                    ShareHelper helper = new ShareHelper(YingtanWlwzActivity.this, shareDescription , pageTitle ,shareLink, shareImageUrl, 0, "0");
                    helper.shareToQzone();
                    break;
                }
                case R.id.hweixin_click:{
                    ShareHelper helper = new ShareHelper(YingtanWlwzActivity.this, shareDescription , pageTitle ,shareLink, shareImageUrl, 0, "0");
                    helper.shareToWeChat();
                    break;
                }
                case R.id.hweixin_penyou:{
                    ShareHelper helper = new ShareHelper(YingtanWlwzActivity.this, shareDescription , pageTitle ,shareLink, shareImageUrl, 0, "0");
                    helper.shareToWeChatMoments();
                    break;
                }
                case R.id.hsina_weibo:{
                    ShareHelper helper = new ShareHelper(YingtanWlwzActivity.this, shareDescription , pageTitle ,shareLink, shareImageUrl, 0, "0");
                    helper.shareToWeibo();
                    break;
                }
                case R.id.hdingding:{
                    ShareHelper helper = new ShareHelper(YingtanWlwzActivity.this, shareDescription , pageTitle , shareLink, shareImageUrl, 0, "0");
                    helper.shareToDingTalk();
                    break;
                }


                default:{
                    break;
                }
            }
        }
    };
    public class YingtanWlwzChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            // Kept as the share title besides being shown in the title bar.
            pageTitle = s;
            titleText.setText(s);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Only one popup is kept: the previous one is destroyed before a new WebView is made.
            if (popupWebView != null) {
                popupWebView.destroy();
            }
            popupWebView = new WebView(view.getContext());
            // Every navigation in the popup is sent to a new JiZheWeb screen instead of being
            // shown.
            popupWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent mainIntent = new Intent(YingtanWlwzActivity.this, JiZheWeb.class);
                    mainIntent.putExtra("INTENT_LINK_URL", url);
                    startActivity(mainIntent);
                    return true;
                }
            });
            // The new WebView reaches the opener through the transport in resultMsg; returning
            // true reports that the window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
            // Single-file callback path, where s is the accept type.
            startFileChooser(valueCallback, null, s);
        }

        public void startFileChooser(
                ValueCallback<Uri> valueCallback,
                ValueCallback<Uri[]> valueCallbacks,
                String acceptType) {
            YingtanWlwzActivity.this.acceptType = acceptType;

            if(acceptType.equals("video/*")){
                fileChooser = new WebImageUploader(YingtanWlwzActivity.this, true);
            }else{
                fileChooser = new WebImageUploader(YingtanWlwzActivity.this, false);
            }
            // One of the two callbacks is always null, depending on which entry point called this.
            fileChooser.openChooser(valueCallback, valueCallbacks);
        }

        public void startFileChooser(
                ValueCallback<Uri> valueCallback) {
            startFileChooser(valueCallback, null, "");
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Only the first accept type is used, so the array must be non-empty. Returning true
            // means the chooser now owns filePathCallback.
            startFileChooser(null, filePathCallback, fileChooserParams.getAcceptTypes()[0]);
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode==REQUEST_LOGIN){
            // Completes the vote flow that checkLogin started: after a successful login the new
            // session is pushed into the current page, which is not reloaded.
            if (resultCode==LoginActivity.RESULT_LOGIN)
                setVoteConfig();
        }

        // Every result, the login one included, is also passed to the current file chooser when
        // one exists.
        if (fileChooser != null) {
            fileChooser.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case WebImageUploader.REQUEST_PERMISSION_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (acceptType.equals("video/*")) {
                        fileChooser.recordVideo();
                    } else {
                        fileChooser.takePhoto();
                    }
                } else {
                    ToastHelper.makeText(this, R.string.permission_camera_unusable).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Returns true when a non-empty session id exists; otherwise it opens the login screen under
     * REQUEST_LOGIN and returns false, and onActivityResult picks up the answer.
     */
    private boolean checkLogin(){
        if (DataHolder.getUserInfo().getSessionId() == null || DataHolder.getUserInfo().getSessionId().length() <= 0){
            Intent intent=new Intent(this, LoginActivity.class);
            startActivityForResult(intent,REQUEST_LOGIN);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        }
        return true;
    }

    /*投票调用*/
    public void setVoteConfig(){

        String userName = DataHolder.getUserInfo().getUserName();
        String sessionId = DataHolder.getUserInfo().getSessionId();
        String device = DeviceUtil.getDeviceInfo(this);

        // JSONObject.quote escapes each value into a JavaScript string literal. String.valueOf
        // turns null into the text null, so a missing user name arrives as "null".
        webView.loadUrl("javascript:SetConfig(" + JSONObject.quote(String.valueOf(userName)) + "," + JSONObject.quote(String.valueOf(sessionId)) + "," + JSONObject.quote(String.valueOf(device)) + ")");
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // Runs on every resume, so the page gets the session current at that moment.
        setVoteConfig();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.clearFormData();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();
        // The popup, if any, is destroyed along with the main WebView.
        if (popupWebView != null) {
            popupWebView.destroy();
        }
    }
}
