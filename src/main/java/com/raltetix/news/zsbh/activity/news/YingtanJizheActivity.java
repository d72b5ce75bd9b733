/*
 * Shows one web page, given by the INTENT_LINK_URL extra, in a WebView, with the user's session id
 * appended as a Token query parameter. The listener installed here answers every link the page
 * follows by opening either the login screen or a new JiZheWeb screen, so the page never navigates
 * itself. After a successful login, onActivityResult reloads the page with the new session id. The
 * chrome client copies the page title into the title bar, hands new windows to a single popup
 * WebView, and starts the photo or video picker. The picker's results and its camera permission
 * come back through onActivityResult and onRequestPermissionsResult, and each resume pushes user
 * name, session id and device info into the page through SetConfig.
 */
package com.raltetix.news.zsbh.activity.news;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class YingtanJizheActivity extends BaseNewActivity {
    private RelativeLayout titleBarLayout;
    private FrameLayout titleBg;
    private ImageView backButton;
    private TextView titleText;
    private DefineWebView webView;
    /**
     * Created anew by startFileChooser for each file request and null until then; onActivityResult
     * forwards results only while it is set.
     */
    private WebImageUploader fileChooser;
    /**
     * Holds at most one window opened by the page; onCreateWindow destroys the old one before
     * replacing it, and onDestroy destroys the last one.
     */
    private WebView popupWebView;
    private String linkUrl;
    private UrlRouter urlRouter;
    /**
     * Accept type of the latest file request, read back when the camera permission answer arrives.
     */
    private String acceptType;
    /**
     * Stops login screens from stacking: cleared when a login link opens the login screen, and set
     * again when that screen returns, whatever its result.
     */
    private boolean mayPromptLogin=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_jizhe_activity);

        Intent intent=getIntent();
        // Must be non-null, because initView calls contains on it.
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
        urlRouter=new UrlRouter(this);
        final WebSettings settings=webView.getSettings();
        //开启DOM storage
        settings.setDomStorageEnabled(true);

        // Without multiple-window support the chrome client's onCreateWindow would not be used for
        // pages that open new windows.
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
        webView.setUserAgent(YingtanJizheActivity.this, userAgent + "qianchen Aheading ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");

        if (linkUrl.contains("?")){
            linkUrl = linkUrl + "&Token=" + DataHolder.getUserInfo().getSessionId();
        }else{
            linkUrl = linkUrl + "?Token=" + DataHolder.getUserInfo().getSessionId();
        }
        String mLinkUrl=linkUrl;
        // the session token is masked in the log
        int tokenIndex = mLinkUrl.lastIndexOf("Token=");
        // Everything after the last Token= is cut, so the logged text ends in Token=*** and
        // nothing after the token shows.
        LogUtil.debug("mLinkurl", "mLinkUrl:" + (tokenIndex >= 0 ? mLinkUrl.substring(0, tokenIndex) + "Token=***" : mLinkUrl));
        // Matching runs on the lowercased link, so IsShowTitle=TRUE also matches. isshowtitle=true
        // is tested first and wins when both flags are present, and with neither flag the title
        // bar is shown too.
        if (mLinkUrl.toLowerCase().contains("isshowtitle=true")){
            titleBarLayout.setVisibility(View.VISIBLE);
            initStatueBarColor(R.id.title_bg,themeColor,false);
        }else if (mLinkUrl.toLowerCase().contains("isshowfullscreen=true")){
            initStatueBarColor(R.id.title_bg,themeColor,false);

            titleBarLayout.setVisibility(View.GONE);
            // Full-screen mode hides the title bar, so a 30 dp back icon is laid over the root
            // layout to keep a way to close the screen.
            TitleBarUtil.showBackIcon(this,rootLayout,R.mipmap.detail_back,DensityUtil.dpToPx(this,30),DensityUtil.dpToPx(this,30),new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }else{
            titleBarLayout.setVisibility(View.VISIBLE);
            initStatueBarColor(R.id.title_bg,themeColor,false);
        }
        webView.setDefaultWebViewClient(true);
        webView.setDefaultWebChromeClient(true);
        webView.loadUrl(linkUrl);
        webView.setWebViewClientAddListener(new YingtanJizheUrlListener());
        // Replaces the default chrome client set above, so titles, new windows and file choosers
        // go through YingtanJizheChromeClient.
        webView.setWebChromeClient(new YingtanJizheChromeClient());

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode==REQUEST_LOGIN) {
            // Re-armed on any return from the login screen, a cancel included, so the next login
            // link can open it again.
            mayPromptLogin=true;
            if (resultCode==LoginActivity.RESULT_LOGIN){
                // Rebuilt from the intent extra, not from linkUrl, which already carries the old
                // Token, so the parameter is not appended a second time.
                linkUrl=getIntent().getStringExtra("INTENT_LINK_URL");
                if (linkUrl.contains("?")){
                    linkUrl = linkUrl + "&Token=" + DataHolder.getUserInfo().getSessionId();
                }else{
                    linkUrl = linkUrl + "?Token=" + DataHolder.getUserInfo().getSessionId();
                }
                webView.loadUrl(linkUrl);
            }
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
     * REQUEST_LOGIN and returns false.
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
        // Runs on every resume, the return from the login screen included, so the page gets the
        // current session.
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
        if (popupWebView != null) {
            popupWebView.destroy();
        }
    }


    public class YingtanJizheUrlListener implements DefineWebView.PageLoadListener{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The login link is matched case-insensitively anywhere in the URL and is never
            // loaded. The login screen opens only while mayPromptLogin is set, so repeated login
            // links do not stack several screens.
            if(url.toLowerCase().contains("aheading://jizhebiaoyin/user/login")){
                if (mayPromptLogin){
                    mayPromptLogin=false;
                    Intent intent = new Intent(YingtanJizheActivity.this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
                return true;
            }else{
                // Any other link opens in a new JiZheWeb screen, and this page stays where it is.
                Intent intent = new Intent(YingtanJizheActivity.this,JiZheWeb.class);
                intent.putExtra("INTENT_LINK_URL",url);
                YingtanJizheActivity.this.startActivity(intent);
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }
    }

    public class YingtanJizheChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            titleText.setText(s);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Only one popup is kept: the previous one is destroyed before a new WebView is made.
            if (popupWebView != null) {
                popupWebView.destroy();
            }
            popupWebView = new WebView(view.getContext());
            // Every navigation in the popup is sent to a new JiZheWeb screen, so the popup itself
            // shows no page.
            popupWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent mainIntent = new Intent(YingtanJizheActivity.this, JiZheWeb.class);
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
            YingtanJizheActivity.this.acceptType = acceptType;

            if(acceptType.equals("video/*")){
                fileChooser = new WebImageUploader(YingtanJizheActivity.this, true);
            }else{
                fileChooser = new WebImageUploader(YingtanJizheActivity.this, false);
            }
            // One of the two callbacks is always null, depending on which entry point called this.
            fileChooser.openChooser(valueCallback, valueCallbacks);
        }

        public void startFileChooser(
                ValueCallback<Uri> valueCallback) {
            // The empty accept type selects photo mode.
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
}
