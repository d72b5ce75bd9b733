/*
 * Shows one account, chosen by the int extra SERVICEID, with its logo, name, follower count,
 * follow button and article list. onResume reloads the detail every time the screen returns. Each
 * load replaces the account and articles fields, which the click handlers read. A follow tap
 * toggles the state through AccountFollow, then posts a sticky ChildSelectEvent and loads again.
 * Article rows come back from TongDuNewsAdapter through onNewsAction and are turned into an
 * Article for ArticleOpener.
 */
package com.raltetix.news.zsbh.tongdu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.base.BaseActivity;
import com.raltetix.news.zsbh.activity.ArticleOpener;
import com.raltetix.news.zsbh.bean.news.Article;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.tongdu.adapter.TongDuNewsAdapter;
import com.raltetix.news.zsbh.tongdu.bean.FollowDetailBean;
import com.raltetix.news.zsbh.tongdu.bean.RightSubscribeListBean;
import com.raltetix.news.zsbh.tongdu.bean.TDSubscriptionsListBean;
import com.raltetix.news.zsbh.tongdu.event.ChildSelectEvent;
import com.raltetix.news.zsbh.util.ImageLoader;
import com.raltetix.news.zsbh.weiget.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One account (extra SERVICEID): its name, follower count and follow button, and its articles.
 * A follow change posts the sticky ChildSelectEvent so the subscribe screen reloads that account.
 */
public class YingtanFollwDetialActivity extends BaseActivity implements View.OnClickListener,
        TongDuNewsAdapter.OnNewsActionListener {

    private int serviceId;
    private ImageView logoView;
    private TextView nameView;
    private TextView countView;
    private TextView followView;
    private TongDuNewsAdapter articleAdapter;
    /**
     * Null until the first load succeeds; onClick ignores follow taps until then.
     */
    private RightSubscribeListBean.ChildList account;
    /**
     * One list object for the whole life of the screen, cleared and refilled on each load.
     * onNewsAction indexes into it, so it must hold the same articles the adapter was last given.
     */
    private List<TDSubscriptionsListBean.DataBean> articles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yingtan_follw_detial);
        initTitleBar();
        // Becomes 0 when no extra was passed, and 0 is still sent as the Id.
        serviceId = getIntent().getIntExtra("SERVICEID", 0);
        logoView = findViewById(R.id.iv_logo);
        nameView = findViewById(R.id.tv_name);
        countView = findViewById(R.id.tv_follow_count);
        followView = findViewById(R.id.tv_follow);
        followView.setOnClickListener(this);
        RecyclerView articleList = findViewById(R.id.rcy_article_list);
        articleList.setLayoutManager(new LinearLayoutManager(this));
        articleAdapter = new TongDuNewsAdapter(this, this);
        articleList.setAdapter(articleAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate runs the request on the first show and again
        // whenever the screen returns, so the count and button are fetched anew each time.
        loadDetail();
    }

    private void loadDetail() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("Id", serviceId);
        param.put("Token", DataHolder.getUserInfo().getSessionId());
        RequestManager.getInstance(this).getApi()
                .getClassifyDetail("https://api.portal.example/api/GovWindowLinkApi/GetClassifyDetail4TDH", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(this, new ResponseCallback<FollowDetailBean>() {
                    @Override
                    public void onSuccess(FollowDetailBean data) {
                        // A response without Data changes nothing, so the previous header and list
                        // stay on screen.
                        if (data != null && data.getData() != null) {
                            account = data.getData();
                            showAccount();
                            // Refilling the field's own list, instead of assigning a new one,
                            // keeps it the same object that is passed to setData.
                            articles.clear();
                            articles.addAll(data.getArticleList());
                            articleAdapter.setData(articles);
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isNetWorkError) {
                            ToastHelper.makeText(YingtanFollwDetialActivity.this, R.string.tongdu_check_network).show();
                        }
                    }
                }));
    }

    /**
     * Fills the header from account. The follow button stays hidden until this first runs. Its
     * selected state, text and colour follow isFollow: the has-follow text in one colour when
     * followed, and the attention text in another when not.
     */
    private void showAccount() {
        nameView.setText(account.getDetail());
        // The count is followed by a fixed suffix; for example, 12 shows as 12 followed by that
        // suffix.
        countView.setText(account.getFollowCount() + "人关注");
        ImageLoader.load(account.getImageFile(), logoView, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
        followView.setVisibility(View.VISIBLE);
        followView.setSelected(account.isFollow());
        if (account.isFollow()) {
            followView.setText(getString(R.string.tongdu_has_follow));
            followView.setTextColor(Color.parseColor("#999999"));
        } else {
            followView.setText(getString(R.string.attention));
            followView.setTextColor(Color.parseColor("#C11700"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow:
                // account is null before the first load, so taps then do nothing. isLogin is
                // checked second, so it is asked only once there is an account.
                if (account != null && isLogin()) {
                    // The requested state is the opposite of the last loaded one.
                    changeFollow(!account.isFollow());
                }
                break;
        }
    }

    private void changeFollow(boolean follow) {
        // When send calls this Runnable, the sticky post lets a subscribe screen created later
        // still receive the id. loadDetail then takes the count and button state from the server
        // instead of editing them locally.
        AccountFollow.send(this, serviceId, follow, new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().postSticky(new ChildSelectEvent(serviceId));
                loadDetail();
            }
        });
    }

    /**
     * A row of the article list (position 1 is the first article) opens it.
     */
    @Override
    public void onNewsAction(int type, int index) {
        // Only type 0 opens anything. Index 0 is the row before the first article, so article i
        // sits at index i+1; for example, index 3 reads articles.get(2).
        if (type != 0 || index <= 0) {
            return;
        }
        TDSubscriptionsListBean.DataBean item = articles.get(index - 1);
        // Copies title, id, type value, image, url, description and media type into an Article,
        // the form that ArticleOpener takes.
        Article newsData = new Article();
        newsData.setTitle(item.getTitle());
        newsData.setId(item.getId());
        newsData.setTypeValue(item.getTypeValue());
        newsData.setImgSrc(item.getImgSrc());
        newsData.setUrl(item.getUrl());
        newsData.setDescription(item.getDescription());
        newsData.setMediaType(item.getMediaType());
        new ArticleOpener(newsData, this, "", 0).open();
    }
}
