/*
 * Reads account and password, checks both are present, then posts them as UserName and Password to
 * Settings.LOGIN_URL. The button stays disabled until an answer or error arrives. A successful
 * answer stores the returned user through DataHolder, sets result RESULT_LOGIN and closes the
 * screen; otherwise the server's message or a network toast is shown.
 */
package com.raltetix.news.zsbh.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.base.BaseActivity;
import com.raltetix.news.zsbh.bean.user.LoginResult;
import com.raltetix.news.zsbh.common.Settings;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.weiget.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Signs in with account and password at Settings.LOGIN_URL. On success the user is stored and
 * the screen returns result 6 to the screen that asked; otherwise the server's message is shown.
 */
public class LoginActivity extends BaseActivity {

    /**
     * A custom result, not RESULT_OK. A caller that started this screen with
     * BaseActivity.REQUEST_LOGIN must test resultCode == 6 to know the login worked.
     */
    public static final int RESULT_LOGIN = 6;

    private EditText accountEdit;
    private EditText passwordEdit;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        accountEdit = findViewById(R.id.login_account);
        passwordEdit = findViewById(R.id.login_password);
        loginButton = findViewById(R.id.login_button);
        ImageView back = findViewById(R.id.login_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The account is trimmed but the password is not, so spaces inside a password are sent as
        // typed.
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // Example: an account of "   " trims to "", so only the login_input_empty toast shows and
        // no request is made.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastHelper.makeText(this, R.string.login_input_empty).show();
            return;
        }
        hintKeyBoard();
        // Blocks a second tap from sending a duplicate request while one is pending; both
        // callbacks below turn it back on.
        loginButton.setEnabled(false);
        Map<String, Object> map = new HashMap<>();
        map.put("UserName", account);
        map.put("Password", password);
        RequestManager.getInstance(this).getApi().login(Settings.LOGIN_URL, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(this, new ResponseCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        loginButton.setEnabled(true);
                        // Both conditions are needed: a code of 0 with null data still goes to the
                        // message toast.
                        if (result.getCode() == 0 && result.getData() != null) {
                            // Saved as JSON in "PrefsFile"; from now on getUserInfo returns this
                            // user, and its session id makes BaseActivity.isLogin answer true.
                            DataHolder.setUserInfo(result.getData());
                            setResult(RESULT_LOGIN);
                            finish();
                        } else {
                            ToastHelper.makeText(LoginActivity.this, result.getMessage()).show();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
                        // The button is re-enabled first so the user can retry after the toast.
                        loginButton.setEnabled(true);
                        ToastHelper.makeText(LoginActivity.this, R.string.bad_net).show();
                    }
                }));
    }
}
