package com.raltetix.news.zsbh.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.activity.base.BaseActivity;
import com.raltetix.news.zsbh.activity.login.LoginActivity;
import com.raltetix.news.zsbh.util.ShareHelper;

/** Base of the app's fragments: the theme colour of the "PrefsFile" settings, as in BaseActivity. */
public class BaseFragment extends Fragment {

    protected String themeColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeColor = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE)
                .getString("ThemeColor", "#e76414");
    }

    /**
     * Paints the status bar (and the title view, once the fragment's view exists) in the given
     * colour, as BaseActivity.initStatueBarColor does for a screen.
     */
    protected void setupTitleBar(int titleViewId, String color, boolean darkText) {
        View titleView = getView() == null ? null : getView().findViewById(titleViewId);
        if (titleView != null) {
            titleView.setBackgroundColor(Color.parseColor(color));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(Color.parseColor(color));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView()
                    .setSystemUiVisibility(darkText ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
        }
    }

    /** Shows the share dialog whose targets share with helper. */
    protected void shareWith(ShareHelper helper) {
        helper.showDialog();
    }

    /** True with a session; otherwise opens the login screen for this fragment's result 101. */
    protected boolean checkLogin() {
        if (!TextUtils.isEmpty(DataHolder.getUserInfo().getSessionId())) {
            return true;
        }
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), BaseActivity.REQUEST_LOGIN);
        return false;
    }
}
