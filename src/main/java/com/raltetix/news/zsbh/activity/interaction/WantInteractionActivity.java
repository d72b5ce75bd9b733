/*
 * Posts the typed text with the user's session to Settings.ARTICLE_APPLY. The request runs on an
 * IO thread and its answer comes back on the main thread inside a ProgressSubscriber. There a code
 * of 0 closes the screen for the caller, and anything else leaves the user on the screen with a
 * toast.
 */
package com.raltetix.news.zsbh.activity.interaction;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.base.BaseActivity;
import com.raltetix.news.zsbh.bean.interaction.ApplyResult;
import com.raltetix.news.zsbh.common.Settings;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.weiget.ToastHelper;
import com.raltetix.news.zsbh.weiget.listener.SafeClickListener;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the user's text to the portal; a stored submission ends the screen with RESULT_OK,
 * a refused one shows the portal's message.
 */
public class WantInteractionActivity extends BaseActivity {

    private EditText contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_interaction);
        // The title bar gets the theme colour read in BaseActivity.onCreate, so super.onCreate
        // must run first.
        initStatueBarColor(R.id.title_bar, themeColor, false);
        contentView = findViewById(R.id.et_content);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The keyboard is hidden before the request starts.
        hintKeyBoard();
        // No login check happens here. A null session goes out as "" and the server decides; the
        // text is sent as typed, even when empty.
        String sessionId = DataHolder.getUserInfo().getSessionId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("SessionId", sessionId == null ? "" : sessionId);
        params.put("Content", contentView.getText().toString());
        // Subscribing on Schedulers.io and observing on the main thread lets onSuccess call finish
        // and show toasts safely.
        RequestManager.getInstance(this).getApi().applyArticle(Settings.ARTICLE_APPLY, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ApplyResult>(this, new ResponseCallback<ApplyResult>() {
                    @Override
                    public void onSuccess(ApplyResult result) {
                        // Only code 0 counts as stored; any other code keeps the screen open with
                        // the server's message.
                        if (result.getCode() == 0) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastHelper.makeText(WantInteractionActivity.this, result.getMessage()).show();
                        }
                    }

                    // Network and other failures alike get the same bad_net toast, whatever
                    // isNetWorkError says.
                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
                        ToastHelper.makeText(WantInteractionActivity.this, R.string.bad_net).show();
                    }
                }));
    }
}
