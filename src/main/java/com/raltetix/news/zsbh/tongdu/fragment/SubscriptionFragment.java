/*
 * Shows a feed of articles from followed sources under a header of followed items, with
 * pull-to-refresh and paged load-more. Each refresh starts two independent requests:
 * loadSubscriptions(true) reloads the first page of articles, and loadHeadlines reloads the
 * header. Both callbacks set the visibility of the list, the empty view and the subscribe button,
 * so the screen follows whichever answer arrives last. The adapter reports taps through
 * onNewsAction with an index that is mapped back into headlines or subscriptions, so both lists
 * must match what the adapter was given. skipResumeRefresh decides whether coming back to this
 * fragment starts another refresh.
 */
package com.raltetix.news.zsbh.tongdu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.news.AdtailWebView;
import com.raltetix.news.zsbh.bean.news.Article;
import com.raltetix.news.zsbh.fragment.base.BaseFragment;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.tongdu.adapter.TongDuNewsAdapter;
import com.raltetix.news.zsbh.tongdu.activity.MySubScribeActivity;
import com.raltetix.news.zsbh.tongdu.activity.TongDuSubscribActivity;
import com.raltetix.news.zsbh.tongdu.activity.YingtanFollwDetialActivity;
import com.raltetix.news.zsbh.tongdu.bean.TDHeadlistBean;
import com.raltetix.news.zsbh.tongdu.bean.TDSubscriptionsListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubscriptionFragment extends BaseFragment implements TongDuNewsAdapter.OnNewsActionListener {
    private RecyclerView newsRecyclerView;
    private TongDuNewsAdapter subscriptionAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Header entries from the last code 200 headline response; indexes -1 to -4 in onNewsAction
     * read entries 0 to 3.
     */
    private List<TDHeadlistBean.DataBean.ViewClasssBean> headlines = new ArrayList<>();
    /**
     * Articles across all loaded pages. A refresh replaces them and load-more appends to them;
     * onNewsAction reads them by position.
     */
    private List<TDSubscriptionsListBean.DataBean> subscriptions = new ArrayList<>();
    /**
     * One-based number of the last requested subscription page. It is reset to 1 on refresh and
     * incremented before each load-more request, and set back when that request fails.
     */
    private int page = 1;
    private View noContentView;
    private TextView subscribeButton;
    /**
     * 0 lets onResume start a refresh; 1 suppresses it. Only opening an article sets 1, and every
     * other action that opens a screen sets 0.
     */
    private int skipResumeRefresh = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tongdu, container, false);
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        newsRecyclerView = view.findViewById(R.id.rcy_news_list);
        noContentView = view.findViewById(R.id.mNoContent);
        subscribeButton = view.findViewById(R.id.tv_subscribe_to);
        // Acts only when checkLogin() returns true. It then clears the flag so that returning from
        // the subscribe screen refreshes the feed.
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    skipResumeRefresh = 0;
                    startActivity(new Intent(getActivity(), TongDuSubscribActivity.class));
                }
            }
        });
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh restarts paging at page 1 and reloads the header at the same time.
                loadSubscriptions(true);
                loadHeadlines();
            }
        });
        refreshLayout.autoLoadMore();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more only fetches the next article page; the header is not reloaded.
                loadSubscriptions(false);
            }
        });
        newsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        subscriptionAdapter = new TongDuNewsAdapter(getContext(), this);
        newsRecyclerView.setAdapter(subscriptionAdapter);
        return view;
    }

    private void loadSubscriptions(final boolean refresh) {
        // Saves the current page before it changes, so the error path can restore it. For example,
        // at page 3 a load-more asks for page 4, and on failure page goes back to 3. A refresh
        // from page 3 asks for page 1, and on failure page also returns to 3.
        final int lastPage = page;
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("Token", DataHolder.getUserInfo().getSessionId());
        param.put("NewsPaperGroupIdx", "8604");
        // Page carries the page number, while pageIndex is always the constant 15.
        param.put("Page", page);
        param.put("pageIndex", 15);
        RequestManager
                .getInstance(getActivity())
                .getApi()
                .getSubscriptionArticleList("https://news-api.example//api/Article/GetSubscriptionArticleList4TDH", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(getActivity(), new ResponseCallback<TDSubscriptionsListBean>() {
                    @Override
                    public void onSuccess(TDSubscriptionsListBean data) {
                        // Old items are cleared only once a code 0 response arrives, so they stay
                        // on screen, and in step with the list, while the request runs.
                        if (refresh) {
                            // The indicator matching the request type is ended on every success,
                            // even when the data is then ignored.
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        if (data != null) {
                            // Only code 0 is accepted here; any other code leaves subscriptions
                            // and the adapter untouched.
                            if (data.getCode() == 0) {
                                if (refresh) {
                                    subscriptions.clear();
                                }
                                subscriptions.addAll(data.getData());
                                subscriptionAdapter.setData(subscriptions);
                                // With no headlines, the empty view and subscribe button are shown
                                // and the list is hidden, whatever articles arrived.
                                if (null == headlines || headlines.size() == 0) {
                                    noContentView.setVisibility(View.VISIBLE);
                                    subscribeButton.setVisibility(View.VISIBLE);
                                    newsRecyclerView.setVisibility(View.GONE);
                                } else {
                                    // When headlines exist but no articles do, the empty view
                                    // shows next to the visible list (which still has the header),
                                    // and the subscribe button is hidden.
                                    if (null == subscriptions || subscriptions.size() == 0) {
                                        noContentView.setVisibility(View.VISIBLE);
                                        subscribeButton.setVisibility(View.GONE);
                                        newsRecyclerView.setVisibility(View.VISIBLE);
                                    } else {
                                        noContentView.setVisibility(View.GONE);
                                        newsRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean showError) throws Exception {
                        page = lastPage;
                        if (refresh) {
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                }));
    }

    /**
     * Always asks for page 1, with the same fixed parameters as the first article page.
     */
    private void loadHeadlines() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("Token", DataHolder.getUserInfo().getSessionId());
        param.put("NewsPaperGroupIdx", "8604");
        param.put("Page", 1);
        param.put("pageIndex", 15);
        RequestManager
                .getInstance(getActivity())
                .getApi()
                .getMyFollowClassify("https://news-api.example//api/Article/GetMyFollowClassify4TDH", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(getActivity(), new ResponseCallback<TDHeadlistBean>() {
                    @Override
                    public void onSuccess(TDHeadlistBean data) {
                        // During a refresh both requests call finishRefresh, so whichever finishes
                        // first ends the indicator.
                        refreshLayout.finishRefresh(100);
                        // headlines is cleared before any check, so a null or non-200 response
                        // leaves it empty. The adapter, however, is given header data only on code
                        // 200.
                        headlines.clear();
                        if (data != null) {
                            if (data.getCode() == 200) {
                                headlines.addAll(data.getData().getViewClasss());
                                subscriptionAdapter.setHeaderData(headlines);
                            }
                        }
                        if (null == headlines || headlines.size() == 0) {
                            noContentView.setVisibility(View.VISIBLE);
                            subscribeButton.setVisibility(View.VISIBLE);
                            newsRecyclerView.setVisibility(View.GONE);
                        } else {
                            noContentView.setVisibility(View.GONE);
                            newsRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean showError) throws Exception {
                        refreshLayout.finishRefresh(100);
                        // On failure the list is hidden and the empty view shown; headlines and
                        // the subscribe button's visibility are left as they were.
                        noContentView.setVisibility(View.VISIBLE);
                        newsRecyclerView.setVisibility(View.GONE);
                    }
                }));
    }

    @Override
    public void onResume() {
        // skipResumeRefresh starts at 0, so the first resume also requests a refresh. Once an
        // article has been opened it stays 1 until another action in this fragment sets it back to
        // 0.
        super.onResume();
        // no automatic refresh when coming back from an opened article
        if (skipResumeRefresh == 0) refreshLayout.autoRefresh();
    }

    @Override
    public void onNewsAction(int type, int index) {
        // Only type 0 is handled; any other type is ignored.
        if (type == 0) {
            // negative indexes are header entries, positive ones the 1-based article position
            switch (index) {
                // -5 opens the user's own subscription list without reading either list.
                case -5:
                    skipResumeRefresh = 0;
                    startActivity(new Intent(getActivity(), MySubScribeActivity.class));
                    break;
                // -1 to -4 map to headlines entries 0 to 3; for example, -3 reads
                // headlines.get(2). The chosen index must exist in headlines, or get throws
                // IndexOutOfBoundsException. ISFOLLOW is always sent as true, and results return
                // under request code 123.
                case -1:
                    skipResumeRefresh = 0;
                    Intent intentFollow1 = new Intent(getActivity(), YingtanFollwDetialActivity.class);
                    Bundle bundleFollow1 = new Bundle();
                    bundleFollow1.putInt("SERVICEID", headlines.get(0).getIdx());
                    bundleFollow1.putString("EXTRA_ALBUM_INDEX", "32");
                    bundleFollow1.putBoolean("ISFOLLOW", true);
                    intentFollow1.putExtras(bundleFollow1);
                    startActivityForResult(intentFollow1, 123);
                    break;
                case -2:
                    skipResumeRefresh = 0;
                    Intent intentFollow2 = new Intent(getActivity(), YingtanFollwDetialActivity.class);
                    Bundle bundleFollow2 = new Bundle();
                    bundleFollow2.putInt("SERVICEID", headlines.get(1).getIdx());
                    bundleFollow2.putString("EXTRA_ALBUM_INDEX", "32");
                    bundleFollow2.putBoolean("ISFOLLOW", true);
                    intentFollow2.putExtras(bundleFollow2);
                    startActivityForResult(intentFollow2, 123);
                    break;
                case -3:
                    skipResumeRefresh = 0;
                    Intent intentFollow3 = new Intent(getActivity(), YingtanFollwDetialActivity.class);
                    Bundle bundleFollow3 = new Bundle();
                    bundleFollow3.putInt("SERVICEID", headlines.get(2).getIdx());
                    bundleFollow3.putString("EXTRA_ALBUM_INDEX", "32");
                    bundleFollow3.putBoolean("ISFOLLOW", true);
                    intentFollow3.putExtras(bundleFollow3);
                    startActivityForResult(intentFollow3, 123);
                    break;
                case -4:
                    skipResumeRefresh = 0;
                    Intent intent = new Intent(getActivity(), YingtanFollwDetialActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("SERVICEID", headlines.get(3).getIdx());
                    bundle.putString("EXTRA_ALBUM_INDEX", "32");
                    bundle.putBoolean("ISFOLLOW", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 123);
                    break;
                default:
                    // Index 0, and negatives other than -1 to -5, do nothing. A positive index n
                    // reads subscriptions.get(n - 1), so index 1 opens the first loaded article.
                    if (index > 0) {
                        // Returning from the article will not trigger a refresh in onResume, so
                        // the paged position is kept.
                        skipResumeRefresh = 1;
                        Article newsData = new Article();
                        newsData.setTitle(subscriptions.get(index - 1).getTitle());
                        newsData.setId(subscriptions.get(index - 1).getId());
                        newsData.setTypeValue(subscriptions.get(index - 1).getTypeValue());
                        newsData.setImgSrc(subscriptions.get(index - 1).getImgSrc());
                        newsData.setUrl(subscriptions.get(index - 1).getUrl());
                        newsData.setDescription(subscriptions.get(index - 1).getDescription());
                        newsData.setMediaType(subscriptions.get(index - 1).getMediaType());

                        Intent intentDetail = new Intent(getActivity(), AdtailWebView.class);
                        intentDetail.putExtra("INTENT_COLUMN_NAME", "");
                        intentDetail.putExtra("INTENT_COLUMN_ID", 0);
                        Bundle detailBundle = new Bundle();
                        detailBundle.putSerializable("NEWS_DATA_LIST", newsData);
                        intentDetail.putExtras(detailBundle);
                        startActivity(intentDetail);
                    }
                    break;
            }
        }
    }
}
