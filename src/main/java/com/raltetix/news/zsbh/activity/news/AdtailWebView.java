/*
 * Displays one Article, received through the launching Intent, as a web page and connects page
 * events back to this activity. onCreate must run initView, initData, registerListener and
 * initWebView in that order: the web view is found before the article is handed to it, and the
 * header setup and the listeners both read mArticle. After each page finishes, the load listener
 * stops media in the page, reruns the vote setup, cuts a TypeValue key out of the URL for the
 * comment list, hands .mp4 and .apk links to other apps, and applies the saved font scale once.
 * Results for camera, phone and login requests are routed back to the code that asked for them.
 */
package com.raltetix.news.zsbh.activity.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltetix.news.zsbh.AheadNews2Application;
import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.base.BaseWebActivity;
import com.raltetix.news.zsbh.activity.login.LoginActivity;
import com.raltetix.news.zsbh.activity.web.ListCommentActivity;
import com.raltetix.news.zsbh.activity.web.UrlRouter;
import com.raltetix.news.zsbh.bean.news.Article;
import com.raltetix.news.zsbh.util.NetworkUtil;
import com.raltetix.news.zsbh.util.WebImageUploader;
import com.raltetix.news.zsbh.weiget.listener.SafeClickListener;
import com.raltetix.news.zsbh.weiget.ToastHelper;
import com.raltetix.news.zsbh.weiget.webview.DefineWebView;
import com.raltetix.news.zsbh.weiget.webview.WebInterceptListener;
import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 包含网络网页的新闻详情
 *
 */
public class AdtailWebView extends BaseWebActivity {

    /**
     * Back closes the screen at once with finish(); it does not step back through the web view's
     * history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Request code for the phone-call permission; onRequestPermissionsResult answers it by calling
     * toCall().
     */
    private static final int PERMISSION_CALLPHONE = 123;
    protected static final String TAG = "WebNewsActivity";
    private FrameLayout titleBg;
    private ImageView mBack;
    private String mColumnName;
    private Article mArticle;
    private String shareName;
    private String shareDescription;
    private String shareImageurl;
    private String shareUrl;

    private boolean isConnectNet;
    private long mColumnId;
    private FrameLayout mwWindowLayout;
    private int mModuleId;
    private AheadNews2Application application;
    private WebImageUploader uploadWebImage;
    private String h5acceptType;
    private String telphoneNum;//拨打电话的号码
    /**
     * Cut from a finished page's decoded URL, between the first '=' and the first '&'; null until
     * such a URL is seen, and passed on to the comment list.
     */
    private String TypeValue_key;
    private boolean mMenuVisible;
    /**
     * Guards the font step so the saved scale is applied only on the first onPageFinished, not on
     * every later navigation.
     */
    private boolean isFirstFont = true;//是否首次加载
    /**
     * Derived from the saved scale: 1 for 1.2, 3 for 0.8 and 2 for anything else, so a larger
     * scale gives a smaller index.
     */
    private int mFontSize = 2;//默认中号字体
    private long m_intentTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adtail_web);

        application = (AheadNews2Application) getApplication();
        initStatueBarColor(R.id.title_bg, themeColor, false);
        // Network state is sampled once here; initWebView uses it to choose between loading the
        // page and showing a toast, and it is not checked again.
        isConnectNet = NetworkUtil.isNetworkAvailable(this);     //判断网络是否连接
        // Order matters: initView finds mWebView, initData needs it for setArticle, and
        // registerListener and initWebView both read the mArticle that initData sets.
        initView();
        initData();
        registerListener();
        initWebView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    //初始化webview
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        mWebView.initWebSettings(this, "qianchen Aheading VideoCanFullScreen SetPageShare");
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // the user goes only to the portal's own pages
        if (UrlRouter.isPortal(mArticle.getUrl())) {
            // Identity headers are added only for URLs that UrlRouter.isPortal accepts; any other
            // site gets only the user-agent header.
            extraHeaders.put("UserIdx", String.valueOf(DataHolder.getUserInfo().getUserId()));
            extraHeaders.put("UserToken", String.valueOf(DataHolder.getUserInfo().getSessionId()));
        }
        extraHeaders.put("user-agent", "qianchen");
        // With no network at creation the page is never loaded, but the listeners below are still
        // installed.
        if (isConnectNet) {
            mWebView.loadUrl(mArticle.getUrl(), extraHeaders);
        } else {
            ToastHelper.makeText(this, R.string.bad_net).show();
        }
        mWebView.setDefaultWebViewClient(true);
        mWebView.setWebInterceptEventListener(new WebInterceptListener() {
            @Override
            public void onCommentClick() {
                super.onCommentClick();
                //评论
                gotoNewsCommentList();
            }
        });
        mWebView.setWebViewClientAddListener(new DefineWebView.PageLoadListener() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Returning false lets the web view load every URL itself.
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
				//在页面加载完成的时候
                mWebView.loadUrl("javascript:stopAllMediaplay()");
                setVoteConfig();
                try {
                    // The URL is decoded before matching so percent-encoded names and separators
                    // count. Example: for
                    // ...?TypeValue=12&MediaType=3&ImgSrc=..&Title=..&Description=.. the key
                    // becomes 12. Any exception, such as '&' coming before '=', is caught and
                    // leaves the key as it was.
                    String news = URLDecoder.decode(s, "UTF-8");
                    if (news.contains("TypeValue") && news.contains("MediaType") && news.contains("ImgSrc") && news.contains("Title") && news.contains("Description")) {
                        int indexOf = news.indexOf("=");
                        int endOf = news.indexOf("&");
                        TypeValue_key = news.substring(indexOf + 1, endOf);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //播放视频
                if (s.endsWith(".mp4") || s.endsWith(".MP4")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(s), "video/*");
                    startActivity(intent);
                }
                //下载文件
                else if (s.endsWith(".apk") || s.endsWith(".APK")) {
                    // APK links go to the system as a plain ACTION_VIEW with no MIME type.
                    Uri uri = Uri.parse(s);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (mArticle.getType() == 5 || s.indexOf("#IsLogin") != -1) {
                    try {

                        String news = URLDecoder.decode(s, "UTF-8");
                        if (news.contains("MediaType")) {
                            // Takes the value after the first '&': for
                            // ...?TypeValue=12&MediaType=5&ImgSrc=.. str starts at MediaType=5 and
                            // the parsed number is 5. A missing '&' or a value that is not a
                            // number throws and is caught below.
                            String str = news.substring(news.indexOf("&") + 1, news.length());
                            int starts = str.indexOf("=") + 1;
                            int ends = str.indexOf("&");
                            int mTitype = Integer.parseInt(str.substring(starts, ends));

                            if (mTitype == 5) {
                                setVoteConfig();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //第一次加载字体时
                if (isFirstFont) {
                    isFirstFont = false;
                    //根据配置文件里设置的字体改变页面字
                    String fontScale = DataHolder.getPreferences().getmFont();
                    // Example: a saved scale of 1.2 sets the index to 1 and calls fontZoom( 1.2)
                    // in the page; the raw preference string is placed into the script unchanged.
                    if ("1.2".equals(fontScale)) {
                        mFontSize = 1;
                    } else {
                        if ("0.8".equals(fontScale)) {
                            mFontSize = 3;
                        } else {
                            mFontSize = 2;
                        }
                    }
                    mWebView.loadUrl("javascript:fontZoom( " + fontScale + ")");
                }

            }
        });

    }

    private void initData() {
        try {
            // Any exception while reading extras is swallowed and the fields keep their defaults;
            // mArticle is used right after this block, so it must have been supplied.
            mColumnName = getIntent().getStringExtra("INTENT_COLUMN_NAME");
            mModuleId = getIntent().getIntExtra("EXTRA_MODULE_ID", 0);
            mArticle = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
            mColumnId = getIntent().getLongExtra("INTENT_COLUMN_ID", 0L);
            mMenuVisible = getIntent().getBooleanExtra("MENU_VISIBLE", false);
        } catch (Exception e) {
        }
        // Share fields are copied from the article once, here.
        shareUrl = mArticle.getUrl();
        shareName = mArticle.getTitle();
        shareImageurl = mArticle.getImgSrc();
        shareDescription = mArticle.getDescription();
        mWebView.setArticle(mArticle);
    }

    //初始化布局，标题的背景颜色
    private void initView() {
        titleBg = findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        mBack = findViewById(R.id.cbsho_mylog);
        mwWindowLayout = getWindow().findViewById(android.R.id.content);
        mWebView = findViewById(R.id.addbase_web);
    }

    //注册一些点击事件监听
    private void registerListener() {

        // Publishes the article id on the application-wide PinLunID field.
        application.PinLunID = mArticle.getId();
        mBack.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                AdtailWebView.this.finish();
            }
        });
    }

    /**
     * Opens the comment list only when isLogin() returns true; TypeValue_key is null if no
     * finished page URL passed the marker check.
     */
    private void gotoNewsCommentList() {
        if (isLogin()) {
            Intent intent = new Intent(AdtailWebView.this, ListCommentActivity.class);
            intent.putExtra("Id", mArticle.getId());
            intent.putExtra("TypeValue_key", TypeValue_key);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a login result, setVoteConfig runs again.
        if (requestCode == REQUEST_LOGIN && resultCode == LoginActivity.RESULT_LOGIN) {
            setVoteConfig();
        }

        // Chooser results go to the uploader only when one exists.
        if (uploadWebImage != null) {
            uploadWebImage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //来自H5打开摄像头拍照的回调
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (h5acceptType.equals("video/*")) {
                    //获取拍摄视频
                    uploadWebImage.recordVideo();
                } else {
                    //获取拍摄图片时跳转到相机
                    uploadWebImage.takePhoto();
                }
            } else {
                ToastHelper.makeText(this, R.string.permission_camera_unusable).show();
            }
            //来自H5拨打电话的回调
        } else if (requestCode == PERMISSION_CALLPHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.toCall();
            } else {
                ToastHelper.makeText(this, R.string.permission_call_unusable).show();
            }
        } else {
            // Request codes other than 0 and PERMISSION_CALLPHONE go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy().
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded so the web view follows the activity's lifecycle.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

}
