package com.raltetix.news.zsbh.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raltetix.news.zsbh.AheadNews2Application;
import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.login.LoginActivity;

/**
 * Base of the app's screens: the "PrefsFile" settings, the theme colour and the login check.
 * The app theme has no action bar; each screen draws its own title bar.
 */
public class BaseActivity extends FragmentActivity {

    public static final int REQUEST_LOGIN = 101;

    protected SharedPreferences settings;
    protected String themeColor;
    protected AheadNews2Application application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = AheadNews2Application.getInstance();
        settings = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        themeColor = settings.getString("ThemeColor", "#e76414");
    }

    /** Paints the title bar view and the status bar above it in the given colour. */
    protected void initStatueBarColor(int titleViewId, String color, boolean darkText) {
        View titleView = findViewById(titleViewId);
        if (titleView != null) {
            titleView.setBackgroundColor(Color.parseColor(color));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(color));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(darkText ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
        }
    }

    /** Paints the title bar (title_bg) in the theme colour; its back button (tv_title_back) closes the screen. */
    protected void initTitleBar() {
        initStatueBarColor(R.id.title_bg, themeColor, false);
        findViewById(R.id.tv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** True with a session; otherwise opens the login screen for result and answers false. */
    protected boolean isLogin() {
        if (!TextUtils.isEmpty(DataHolder.getUserInfo().getSessionId())) {
            return true;
        }
        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
        return false;
    }

    /** Hides the soft keyboard of the focused view. */
    protected void hintKeyBoard() {
        View focused = getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /** The app's database helper (ORMLite). */
    public com.raltetix.news.zsbh.util.db.DatabaseHelper getHelper() {
        return com.j256.ormlite.android.apptools.OpenHelperManager.getHelper(this, com.raltetix.news.zsbh.util.db.DatabaseHelper.class);
    }
}
