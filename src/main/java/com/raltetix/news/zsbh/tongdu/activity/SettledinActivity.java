/*
 * Collects an applicant's name, phone and introduction from three fields and posts them, with the
 * session token, to the join endpoint. onCreate must run first, because it binds the fields and
 * the submit button; onClick then routes the button to submit. The request runs on an io thread
 * and its callback on the main thread, inside a ProgressSubscriber. The server's message is shown
 * as a toast, and the screen finishes only when the result flag is true.
 */
package com.raltetix.news.zsbh.tongdu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.base.BaseActivity;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.weiget.ToastHelper;

import java.util.HashMap;

import app.bean.FollowResult;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The apply-to-join page: an organisation's name, contact phone and introduction, sent to the
 * portal; the screen closes once the application is taken.
 */
public class SettledinActivity extends BaseActivity implements View.OnClickListener {

    /**
     * All three fields are bound in onCreate and read by submit, so a submit before onCreate would
     * find them null.
     */
    private EditText nameInput;
    private EditText phoneInput;
    private EditText contentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settledin);
        initTitleBar();
        findViewById(R.id.tv_submit).setOnClickListener(this);
        nameInput = findViewById(R.id.et_name);
        phoneInput = findViewById(R.id.et_phone);
        contentInput = findViewById(R.id.et_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String name = nameInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        // Name and phone are required after trimming, so a field of only spaces counts as empty;
        // the introduction may be empty. This check comes before isLogin, so an incomplete form
        // returns without the login check.
        if (name.isEmpty() || phone.isEmpty()) {
            ToastHelper.makeText(this, R.string.tongdu_settled_fill).show();
            return;
        }
        // The token below is read from DataHolder's user info, so the request is built only after
        // this check passes.
        if (!isLogin()) {
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("Nid", "8604");
        param.put("Token", DataHolder.getUserInfo().getSessionId());
        param.put("Name", name);
        param.put("Phone", phone);
        param.put("Content", contentInput.getText().toString().trim());
        RequestManager.getInstance(this).getApi()
                .applySettledIn("https://api.portal.example/api/GovWindowLinkApi/ApplySettledIn", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(this, new ResponseCallback<FollowResult>() {
                    @Override
                    public void onSuccess(FollowResult result) {
                        // A null result shows nothing. A non-null result always shows its message,
                        // whether or not it succeeded, and only a true result closes the screen,
                        // so a rejected application stays open as typed.
                        if (result != null) {
                            ToastHelper.makeText(SettledinActivity.this, result.getMessage()).show();
                            if (result.isResult()) {
                                finish();
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
                        // Only network errors show a toast; any other error leaves the screen
                        // silent with the form unchanged.
                        if (isNetWorkError) {
                            ToastHelper.makeText(SettledinActivity.this, R.string.tongdu_check_network).show();
                        }
                    }
                }));
    }
}
