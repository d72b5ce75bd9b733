/*
 * Lists the accounts the signed-in user follows. onCreate only sets up the list. onResume fetches
 * the first page with the session token and a group index, so the first load and every return both
 * refetch. The answer replaces the follows list and the adapter's items. A tapped row opens the
 * account detail screen marked as followed.
 */
package com.raltetix.news.zsbh.tongdu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.base.BaseActivity;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.tongdu.adapter.SubscribeAdapter;
import com.raltetix.news.zsbh.tongdu.bean.TDHeadlistBean;
import com.raltetix.news.zsbh.weiget.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The accounts the user follows, in SubscribeAdapter; a row opens the account. Reloaded on every
 * return, since the account screen can unfollow.
 */
public class MySubScribeActivity extends BaseActivity implements SubscribeAdapter.OnSubscribeClickListener {

    private RecyclerView subscribeList;
    private View emptyView;
    private SubscribeAdapter subscribeAdapter;
    /**
     * Handed to the adapter after each load and read by onItemClick, so it must keep the adapter's
     * order.
     */
    private List<TDHeadlistBean.DataBean.ViewClasssBean> follows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe);
        initTitleBar();
        emptyView = findViewById(R.id.tv_empty);
        subscribeList = findViewById(R.id.rcy_subscribe);
        subscribeList.setLayoutManager(new LinearLayoutManager(this));
        subscribeAdapter = new SubscribeAdapter(this);
        subscribeAdapter.setListener(this);
        subscribeList.setAdapter(subscribeAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so this also does the first load.
        loadFollows();
    }

    private void loadFollows() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("Token", DataHolder.getUserInfo().getSessionId());
        param.put("NewsPaperGroupIdx", "8604");
        // Page and pageIndex are sent as they stand.
        param.put("Page", 1);
        param.put("pageIndex", 100);
        RequestManager.getInstance(this).getApi()
                .getMyFollowClassify("https://news-api.example//api/Article/GetMyFollowClassify4TDH", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(this, new ResponseCallback<TDHeadlistBean>() {
                    @Override
                    public void onSuccess(TDHeadlistBean data) {
                        // Cleared before the check, so a non-200 code or missing data shows an
                        // empty list with the empty text rather than stale rows.
                        follows.clear();
                        if (data != null && data.getCode() == 200 && data.getData() != null) {
                            follows.addAll(data.getData().getViewClasss());
                        }
                        subscribeAdapter.setItems(follows);
                        emptyView.setVisibility(follows.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
                        // Non-network errors leave the previous rows in place without a message.
                        if (isNetWorkError) {
                            ToastHelper.makeText(MySubScribeActivity.this, R.string.tongdu_check_network).show();
                        }
                    }
                }));
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, YingtanFollwDetialActivity.class);
        // The extras name the followed account, a fixed EXTRA_ALBUM_INDEX value, and ISFOLLOW
        // true, since every row here is an account the user follows.
        intent.putExtra("SERVICEID", follows.get(position).getIdx());
        intent.putExtra("EXTRA_ALBUM_INDEX", "32");
        intent.putExtra("ISFOLLOW", true);
        startActivity(intent);
    }
}
