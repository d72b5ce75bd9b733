/*
 * Searches accounts by name and lets the user follow or unfollow them. The search text is kept in
 * key. It is set from the "key" extra, or from the input when the search button or the keyboard's
 * search action is used. onResume reruns the search whenever key is not empty. A follow change
 * updates the row in place and posts a sticky ChildSelectEvent with the account id, and a tapped
 * row opens the account detail screen.
 */
package com.raltetix.news.zsbh.tongdu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.base.BaseActivity;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.tongdu.adapter.SearchSubscribeAdapter;
import com.raltetix.news.zsbh.tongdu.bean.SearchBean;
import com.raltetix.news.zsbh.tongdu.event.ChildSelectEvent;
import com.raltetix.news.zsbh.weiget.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Accounts whose name matches the search text (extra "key", or typed here), each with a follow
 * button; a row opens the account.
 */
public class SearchSubscribeActivity extends BaseActivity implements View.OnClickListener,
        SearchSubscribeAdapter.OnSubscribeListener, SearchSubscribeAdapter.OnItemClickListener {

    private EditText searchInput;
    private View emptyView;
    private SearchSubscribeAdapter searchAdapter;
    private List<SearchBean.DataBean> results = new ArrayList<>();
    /**
     * Starts empty so onResume skips the search until there is text; it holds the last search
     * text, trimmed when typed here.
     */
    private String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_subscribe);
        initTitleBar();
        findViewById(R.id.tv_search).setOnClickListener(this);
        emptyView = findViewById(R.id.tv_empty);
        searchInput = findViewById(R.id.et_search);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    // Returning true consumes the keyboard's search action; other actions fall
                    // through to the default handling.
                    return true;
                }
                return false;
            }
        });
        RecyclerView resultList = findViewById(R.id.rcy_search);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchSubscribeAdapter(this, this);
        searchAdapter.setOnItemClickListener(this);
        resultList.setAdapter(searchAdapter);
        // The extra only fills key and the input; the search itself runs in onResume, which
        // follows onCreate.
        if (getIntent().getStringExtra("key") != null) {
            key = getIntent().getStringExtra("key");
            searchInput.setText(key);
        }
    }

    /**
     * Searches again on every return, so follow changes made meanwhile show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!key.isEmpty()) {
            search();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                startSearch();
                break;
        }
    }

    private void startSearch() {
        // key is set before the check, so after an empty search onResume no longer reruns the
        // previous one.
        key = searchInput.getText().toString().trim();
        if (key.isEmpty()) {
            ToastHelper.makeText(this, R.string.tongdu_search_empty).show();
            return;
        }
        hintKeyBoard();
        search();
    }

    private void search() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("Key", key);
        param.put("Nid", "8604");
        param.put("TypeValue", "32");
        // Nid and TypeValue are fixed values sent as they stand; the token is the current session
        // id.
        param.put("Token", DataHolder.getUserInfo().getSessionId());
        RequestManager.getInstance(this).getApi()
                .searchClassify("https://api.portal.example/api/GovWindowLinkApi/SearchClassify4TDH", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(this, new ResponseCallback<SearchBean>() {
                    @Override
                    public void onSuccess(SearchBean data) {
                        // Results are cleared before the null check, so a null answer shows the
                        // empty text instead of the old rows.
                        results.clear();
                        if (data != null && data.getData() != null) {
                            results.addAll(data.getData());
                        }
                        searchAdapter.setData(results);
                        emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isNetWorkError) {
                            ToastHelper.makeText(SearchSubscribeActivity.this, R.string.tongdu_check_network).show();
                        }
                    }
                }));
    }

    @Override
    public void onSearchSubscribe(final long id, final boolean addOrCancel) {
        // Does nothing when isLogin() returns false.
        if (!isLogin()) {
            return;
        }
        // addOrCancel is passed straight as the follow flag: true follows and false unfollows.
        AccountFollow.send(this, id, addOrCancel, new Runnable() {
            @Override
            public void run() {
                searchAdapter.updateFollowState(id, addOrCancel);
                // Posted sticky, so EventBus keeps the last ChildSelectEvent and delivers it to
                // subscribers that register later.
                EventBus.getDefault().postSticky(new ChildSelectEvent(id));
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, YingtanFollwDetialActivity.class);
        // SERVICEID is put as an int, narrowed from the result's id; ISFOLLOW comes from the
        // result as last loaded.
        intent.putExtra("SERVICEID", (int) results.get(position).getId());
        intent.putExtra("EXTRA_ALBUM_INDEX", "32");
        intent.putExtra("ISFOLLOW", results.get(position).isFollow());
        startActivity(intent);
    }
}
