/*
 * Shows a web page inside a fragment and connects it to the app's login, sharing and file upload
 * features. onCreateView fixes the page address, and setupViews then configures the web view,
 * appends the session token from DataHolder, picks a title bar layout from query flags and loads
 * the page. ChromeClient copies the page title into the title view and the title field, sends
 * popup windows to JiZheWeb, and passes file picks to WebImageUploader; the fragment forwards
 * activity and permission results back to that uploader. On resume and after a login it calls the
 * page's SetConfig with account, session and device id, but only while the current page has the
 * loaded url's host and scheme. The share fields are filled by the page title, the HTMLOUT script
 * interface and the click handler before a ShareHelper is built from them.
 */
package com.raltetix.news.zsbh.creation.web;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.base.BaseActivity;
import com.raltetix.news.zsbh.activity.login.LoginActivity;
import com.raltetix.news.zsbh.activity.news.JiZheWeb;
import com.raltetix.news.zsbh.activity.web.UrlRouter;
import com.raltetix.news.zsbh.fragment.base.BaseFragment;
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

import java.net.MalformedURLException;
import java.net.URL;

public class WlwzWebFragment extends BaseFragment {

    private DefineWebView webView;

    private UrlRouter webHelper;
    /**
     * Starts empty; the click handler replaces an empty or null value with the full url before
     * sharing.
     */
    private String shareTitle = "";
    /**
     * Set only by the page through HTMLOUT.someCallback, so it stays empty until the page script
     * calls it.
     */
    private String shareContent = "";

    /**
     * Assigned from url only in the click handler, so it is null until a share click happens.
     */
    private String linkUrl;

    /**
     * Latest title reported by the page through onReceivedTitle; null until the first title
     * arrives.
     */
    private String title;

    private TextView titleView;

    /**
     * Remembered so the camera permission result knows whether to record video or take a photo.
     */
    private String acceptType;
    /**
     * At most one popup is kept; each new window request destroys the previous one.
     */
    private WebView popupWebView;

    /**
     * Rebuilt on every chooser request, so results always reach the uploader made for the latest
     * request.
     */
    private WebImageUploader fileChooser;

    private ImageView backButton;
    /**
     * Holds the base address first; setupViews appends the token, and isPortalPage and the share
     * code read the result.
     */
    private String url;

    private FrameLayout titleBg;
    private RelativeLayout titleBarLayout;
    private LinearLayout shareLayout;

    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wlwz, container, false);
        // The address already has a query string, so setupViews appends the token with "&".
        url= "https://wlwz.newsportal.example/mobile?isshowbar=false&PaperGroupID=8673&IsShowFullScreen=true";

        setupViews();
        return rootView;
    }

    /**
     * 初始化视图与网页设置
     */
    private void setupViews() {
        RelativeLayout rootLayout=rootView.findViewById(R.id.yingtan_wlwz_activity);
        webView = rootView.findViewById(R.id.webview);
        backButton = rootView.findViewById(R.id.about_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the hosting activity instead of going back in the page history.
                getActivity().finish();
            }
        });
        titleView = rootView.findViewById(R.id.text_wlwz);
        titleBg = rootView.findViewById(R.id.title_bg);
        titleBarLayout = rootView.findViewById(R.id.title_bg_rl);
        // Color.parseColor throws IllegalArgumentException if themeColor is not a valid colour
        // string.
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        shareLayout = rootView.findViewById(R.id.layout_share);

        // init web view
        webHelper = new UrlRouter(getActivity());
        // Supporting multiple windows and letting JavaScript open windows is what routes
        // window.open calls to onCreateWindow.
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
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

        // update user-agent information
        String defaultUserAgent = settings.getUserAgentString();
        String cleanedUserAgent = DeviceUtil.formatUserAgent(defaultUserAgent);

        // add custom "user-agent" value
        settings.setUserAgentString(cleanedUserAgent
                + "newsapp NewsPortal ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");

        // The same agent string is also given to the DefineWebView's own setter, so both places
        // use one value.
        webView.setUserAgent(getActivity(),cleanedUserAgent
                + "newsapp NewsPortal ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");


        // Example: the fixed address contains "?", so it becomes
        // "...&IsShowFullScreen=true&Token=" followed by the session id.
        if (url.contains("?"))
            url=url+"&Token="+DataHolder.getUserInfo().getSessionId();
        else
            url=url+"?Token="+DataHolder.getUserInfo().getSessionId();

        String mUrl=url;

        LogUtil.debug("mLinkurl","mLinkUrl:"+mUrl);
        //是否显示头部
        if (mUrl.toLowerCase().contains("isshowtitle=true"))
        {
            // The checks run on the lowercased url, so the flags match in any case;
            // isshowtitle=true wins over isshowfullscreen=true.
            titleBarLayout.setVisibility(View.VISIBLE);
            setupTitleBar(R.id.title_bg, themeColor, false);
            shareLayout.setVisibility(View.GONE);
        }
        else
        {
            // The fixed address takes this branch: the title bar is hidden and a 30dp floating
            // back icon is added to the root layout instead.
            if (mUrl.toLowerCase().contains("isshowfullscreen=true"))
            {
                setupTitleBar(R.id.title_bg, themeColor, false);
                titleBarLayout.setVisibility(View.GONE);
                TitleBarUtil.showBackIcon(getActivity(), rootLayout, R.mipmap.detail_back, DensityUtil.dpToPx(getActivity(),30.0F), DensityUtil.dpToPx(getActivity(),30.0F), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });
                shareLayout.setVisibility(View.GONE);
            }
            else
            {
                titleBarLayout.setVisibility(View.VISIBLE);
                setupTitleBar(R.id.title_bg, themeColor, false);
                shareLayout.setVisibility(View.GONE);
            }
        }
        webView.setDefaultWebViewClient(true);

        webView.loadUrl(url);
        webView.setWebChromeClient(new ChromeClient());
        shareLayout.setOnClickListener(shareClickListener);
        // Page script calls HTMLOUT.someCallback(text) to supply the text used as share content.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void someCallback(final String content) {
                shareContent = content;
            }
        }, "HTMLOUT");
    }
    /**
     * One listener serves the share layout and each share target button and chooses the action by
     * view id.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Only checks the address; a malformed url is logged and sharing still goes on.
                new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            linkUrl = url;
            if (title != null && title.length() > 0) {

            } else {
            }
            // Example: if the page never set a share title, the shared title is the full url,
            // including its Token parameter.
            if (shareTitle == null || shareTitle.length() == 0) {
                shareTitle = url;
            }
            switch (v.getId()) {
                // The share layout opens the share sheet through share(); the target ids share
                // directly, and shut_quit does nothing.
                case R.id.layout_share:
                    share();
                    break;
                case R.id.hkongjian_qq:
                    new ShareHelper(getActivity(),shareTitle,title,linkUrl,shareContent,0,"0").shareToQzone();
                    break;
                case R.id.hweixin_penyou:
                    new ShareHelper(getActivity(),shareTitle,title,linkUrl,shareContent,0,"0").shareToWeChatMoments();
                    break;
                case R.id.hweixin_click:
                    new ShareHelper(getActivity(),shareTitle,title,linkUrl,shareContent,0,"0").shareToWeChat();
                    break;
                case R.id.hqq_haoyou:
                    new ShareHelper(getActivity(),shareTitle,title,linkUrl,shareContent,0,"0").shareToQQ();
                    break;
                case R.id.hsina_weibo:
                    new ShareHelper(getActivity(),shareTitle,title,linkUrl,shareContent,0,"0").shareToWeibo();
                    break;
                case R.id.hdingding:
                    new ShareHelper(getActivity(),shareTitle,title,linkUrl,shareContent,0,"0").shareToDingTalk();
                    break;
                case R.id.shut_quit:
                    break;
            }

        }
    };


    /**
     * Builds the helper from the current share fields, so values set after this call are not
     * picked up.
     */
    public void share() {
        shareWith(new ShareHelper(getActivity(), shareTitle, title, linkUrl, shareContent,0,"0"));
    }


    public class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Qualified because the parameter named title hides the fragment field.
            WlwzWebFragment.this.title = title;
            titleView.setText(title);
        }

        /**
         * The popup is never added to the layout. Its first navigation opens JiZheWeb instead,
         * and returning true there keeps the popup itself from loading that url. The next popup
         * or onDestroy destroys it.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {

            // create popup web view
            if (popupWebView != null) {
                // Destroying the old popup first keeps only one popup alive.
                popupWebView.destroy();
            }
            popupWebView = new WebView(view.getContext());
            popupWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Each url the popup tries to load is opened in JiZheWeb under the
                    // INTENT_LINK_URL extra.
                    Intent intent=new Intent(getActivity(),JiZheWeb.class);
                    intent.putExtra("INTENT_LINK_URL",url);
                    startActivity(intent);
                    return true;
                }
            });

            // pass the web view as a result
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            // Passing the popup back through the transport message finishes window creation;
            // without sendToTarget the request would not be served.
            transport.setWebView(popupWebView);
            resultMsg.sendToTarget();

            return true;
        }

        public void openChooser(ValueCallback<Uri> uploadMsg,
                                ValueCallback<Uri[]> uploadMsgAndroid5, String acceptType) {

            WlwzWebFragment.this.acceptType=acceptType;
            if (acceptType.equals("video/*")) {
                fileChooser = new WebImageUploader(getActivity(), true);
            } else {
                fileChooser = new WebImageUploader(getActivity(), false);
            }

            fileChooser.openChooser(uploadMsg, uploadMsgAndroid5);
        }

        /**
         * Passes an empty accept type, so this variant always uses the non-video mode.
         */
        public void openChooser(ValueCallback<Uri> uploadMsg) {
            openChooser(uploadMsg, null, "");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            // The capture hint is ignored; only the accept type picks the mode.
            openChooser(uploadMsg, null, acceptType);
        }


        @Override
        public boolean onShowFileChooser(WebView view,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {

            String type=fileChooserParams.getAcceptTypes()[0];
            this.openChooser(null, filePathCallback, type);
            // Returning true keeps filePathCallback open for the uploader to answer later.
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful login the new session is pushed to the page at once.
        if(requestCode == BaseActivity.REQUEST_LOGIN&&resultCode==LoginActivity.RESULT_LOGIN){
            pushSessionConfig();
        }
        //文件上传部分

        if (fileChooser != null) {
            // Every result is forwarded, whatever its request code.
            fileChooser.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        // permission result for file upload in the web view
        if (requestCode == WebImageUploader.REQUEST_PERMISSION_CAMERA) {
            // On a grant, capture goes on in the mode saved in acceptType; a denial only shows a
            // toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(acceptType.equals("video/*")){
                    fileChooser.recordVideo();
                }else{
                    fileChooser.takePhoto();
                }

            } else {
                ToastHelper.makeText(getActivity(), R.string.permission_camera_unusable).show();
            }
            // Returns so the base class never sees this request code.
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void pushSessionConfig(){
        // Skipped when the page has moved to another host or scheme, so session values go only to
        // pages from the loaded url's origin.
        if (!isPortalPage()) {
            return;
        }
        // String.valueOf turns a null value into the text "null", so JSONObject.quote always gets
        // a string.
        String account=DataHolder.getUserInfo().getUserName();
        String sessionId=DataHolder.getUserInfo().getSessionId();
        String deviceId= DeviceUtil.getDeviceInfo(getActivity());
        // values are quoted and escaped as JavaScript string literals
        webView.loadUrl("javascript:SetConfig("+JSONObject.quote(String.valueOf(account))+","+JSONObject.quote(String.valueOf(sessionId))+","+JSONObject.quote(String.valueOf(deviceId))+")");
    }

    private boolean isPortalPage() {
        if (webView == null || url == null) {
            return false;
        }
        String current = webView.getUrl();
        if (current == null) {
            return false;
        }
        Uri expected = Uri.parse(url);
        Uri actual = Uri.parse(current);
        return expected.getHost() != null
                && expected.getHost().equalsIgnoreCase(actual.getHost())
                && expected.getScheme() != null
                && expected.getScheme().equalsIgnoreCase(actual.getScheme());
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // Runs on every resume, so the page gets the current session again after returning from
        // another screen.
        pushSessionConfig();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Form data is cleared and child views removed before destroy; the popup is destroyed
        // separately because it is never attached to the layout.
        webView.clearFormData();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();
        if (popupWebView != null) {
            popupWebView.destroy();
        }
    }

}
