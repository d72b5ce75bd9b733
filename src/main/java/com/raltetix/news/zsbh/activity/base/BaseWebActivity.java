package com.raltetix.news.zsbh.activity.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.util.DeviceUtil;
import com.raltetix.news.zsbh.util.ShareHelper;
import com.raltetix.news.zsbh.weiget.webview.DefineWebView;

import org.json.JSONObject;

/**
 * Base of the screens that show a web page in mWebView: tells the page the user (vote config),
 * calls a number the page asks for, and shows the share dialog.
 */
public class BaseWebActivity extends BaseActivity {

    /** Permission request code of a phone call; the screens answer it by calling toCall(). */
    public static final int REQUEST_CALL_PHONE = 123;

    protected DefineWebView mWebView;
    /** The number of the last tel: link of the page. */
    protected String phoneNumber;

    /** Tells the page the user's name, session and device (the page's SetConfig). */
    public void setVoteConfig() {
        if (mWebView == null) {
            return;
        }
        String userName = DataHolder.getUserInfo().getUserName();
        String sessionId = DataHolder.getUserInfo().getSessionId();
        String device = DeviceUtil.getDeviceInfo(this);
        mWebView.loadUrl("javascript:SetConfig(" + JSONObject.quote(String.valueOf(userName)) + ","
                + JSONObject.quote(String.valueOf(sessionId)) + ","
                + JSONObject.quote(String.valueOf(device)) + ")");
    }

    /** A tel: link of the page: calls when allowed, else asks for the permission first. */
    public void callPhone(String number) {
        phoneNumber = Uri.decode(number);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            toCall();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_CALL_PHONE);
        }
    }

    /** Calls the page's number (after the permission was granted). */
    public void toCall() {
        if (phoneNumber == null || phoneNumber.length() == 0) {
            return;
        }
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
    }

    /**
     * Shows the share dialog (layout fenxiang) whose targets share with helper. A page's bridge
     * may ask from its own thread, so the dialog is made on the main thread.
     */
    public void showShareDialog(final ShareHelper helper) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                helper.showDialog();
            }
        });
    }
}
