/*
 * Builds a tab screen with three sections, each filled by its own network call: a grid of
 * recommended items, a row of up to three ranked slots (gold, silver, copper) for the current
 * month, and a list of hot articles. initViews binds the views and listeners, and each
 * pull-to-refresh calls refreshAll, which starts all three requests. Every response is handled on
 * the main thread and touches only its own section. recommendList and hotList hold the last
 * responses, and the click handlers read them by position, so they must stay in the order the grid
 * and list show. Taps open detail, full-list or subscribe screens.
 */
package com.raltetix.news.zsbh.tongdu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.news.AdtailWebView;
import com.raltetix.news.zsbh.bean.news.Article;
import com.raltetix.news.zsbh.fragment.base.BaseFragment;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.tongdu.adapter.HotArticleAdapter;
import com.raltetix.news.zsbh.tongdu.activity.FullListActivity;
import com.raltetix.news.zsbh.tongdu.activity.TongDuSubscribActivity;
import com.raltetix.news.zsbh.tongdu.activity.YingtanFollwDetialActivity;
import com.raltetix.news.zsbh.tongdu.bean.HeatListBean;
import com.raltetix.news.zsbh.tongdu.bean.HotArticleBean;
import com.raltetix.news.zsbh.tongdu.bean.RecommendBean;
import com.raltetix.news.zsbh.util.ImageLoader;
import com.raltetix.news.zsbh.weiget.DefineGirdView;
import com.raltetix.news.zsbh.weiget.DefineListview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class HotFragment extends BaseFragment implements View.OnClickListener {

    private FrameLayout titleBar;
    private String extraText;
    private DefineGirdView recommendGrid;
    private DefineListview hotArticleList;
    /**
     * Last recommend response; the grid click handler indexes it by position. It is refilled
     * before recommendAdapter.setItems copies it, so grid positions and list positions match.
     */
    private List<RecommendBean.DataBean> recommendList = new ArrayList<>();
    /**
     * Last hot article response, refilled only by loadHotArticles and read by position in the list
     * click handler.
     */
    private List<HotArticleBean.DataBean> hotList = new ArrayList<>();
    private View noticeView1, noticeView2, noticeView3;
    private TextView fullListButton;
    private LinearLayout hotSubscribeList, hotFollowList, hotArticleContainer;
    private ImageView goldImage, silverImage, copperImage;
    private TextView goldName, silverName, copperName;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout goldLayout, silverLayout, copperLayout;
    private TextView allSubscribeButton;
    private RecommendAdapter recommendAdapter;
    private HotArticleAdapter hotAdapter;

    /**
     * Holds the two views of one grid cell and is stored as the cell's tag, so a reused cell can
     * skip findViewById.
     */
    private class ViewHolder {
        public ImageView icon;
        public TextView title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_ying_tan_hao, container, false);
        initViews(view);
        return view;
    }

    /**
     * Looks up every view before any listener or adapter is set. It must finish before any
     * response arrives, because the callbacks write straight into these fields.
     */
    private void initViews(View view) {
        titleBar = view.findViewById(R.id.title_bg);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(getString(R.string.to_yingtan));
        noticeView1 = view.findViewById(R.id.v_notice_1);
        noticeView2 = view.findViewById(R.id.v_notice_2);
        noticeView3 = view.findViewById(R.id.v_notice_3);
        recommendGrid = view.findViewById(R.id.gv_recommend);
        goldImage = view.findViewById(R.id.iv_gold);
        silverImage = view.findViewById(R.id.iv_silver);
        copperImage = view.findViewById(R.id.iv_copper);
        goldName = view.findViewById(R.id.tv_sbs_1);
        silverName = view.findViewById(R.id.tv_sbs_2);
        copperName = view.findViewById(R.id.tv_sbs_3);
        goldLayout = view.findViewById(R.id.ll_sbs_1);
        silverLayout = view.findViewById(R.id.ll_sbs_2);
        copperLayout = view.findViewById(R.id.ll_sbs_3);
        hotArticleList = view.findViewById(R.id.lv_hot_article);
        fullListButton = view.findViewById(R.id.tv_full_list);
        hotSubscribeList = view.findViewById(R.id.ll_hot_sbs_list);
        hotFollowList = view.findViewById(R.id.ll_hot_follow_list);
        hotArticleContainer = view.findViewById(R.id.ll_hot_article_list);
        refreshLayout = view.findViewById(R.id.srf_list);
        allSubscribeButton = view.findViewById(R.id.tv_all_subscribe);
        // Puts the layout into its refreshing state; the data requests come from the
        // OnRefreshListener registered below, which calls refreshAll.
        refreshLayout.autoRefresh();
        // All three section markers take themeColor from the base class. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, which would abort view setup at
        // this point.
        noticeView1.setBackgroundColor(Color.parseColor(themeColor));
        noticeView2.setBackgroundColor(Color.parseColor(themeColor));
        noticeView3.setBackgroundColor(Color.parseColor(themeColor));
        // Both adapters are created once here and then reused; later responses only replace their
        // contents through setItems.
        recommendAdapter = new RecommendAdapter();
        recommendGrid.setAdapter(recommendAdapter);
        hotAdapter = new HotArticleAdapter(getActivity());
        hotArticleList.setAdapter(hotAdapter);
        // The two buttons and the three ranked slots share this fragment's onClick, which routes
        // by view id.
        fullListButton.setOnClickListener(this);
        allSubscribeButton.setOnClickListener(this);
        goldLayout.setOnClickListener(this);
        silverLayout.setOnClickListener(this);
        copperLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshAll();
            }
        });
        recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped recommendation. Its idx is narrowed to
                // int for the SERVICEID extra, and the result comes back under request code 123.
                Intent intent = new Intent(getActivity(), YingtanFollwDetialActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("SERVICEID", (int) recommendList.get(position).getIdx());
                bundle.putString("EXTRA_ALBUM_INDEX", "32");
                intent.putExtras(bundle);
                startActivityForResult(intent, 123);
            }
        });
        hotArticleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies seven fields of the tapped hot entry into a new Article, which the detail
                // screen receives as a Serializable extra.
                Article newsData = new Article();
                newsData.setTitle(hotList.get(position).getTitle());
                newsData.setId(hotList.get(position).getId());
                newsData.setTypeValue(hotList.get(position).getTypeValue());
                newsData.setImgSrc(hotList.get(position).getImgSrc());
                newsData.setUrl(hotList.get(position).getUrl());
                newsData.setDescription(hotList.get(position).getDescription());
                newsData.setMediaType(hotList.get(position).getMediaType());

                Intent intentDetail = new Intent(getActivity(), AdtailWebView.class);
                // Passes an empty column name and column id 0 with the article.
                intentDetail.putExtra("INTENT_COLUMN_NAME", "");
                intentDetail.putExtra("INTENT_COLUMN_ID", 0);
                Bundle detailBundle = new Bundle();
                detailBundle.putSerializable("NEWS_DATA_LIST", newsData);
                intentDetail.putExtras(detailBundle);
                startActivity(intentDetail);
            }
        });
        // Makes all three sections visible right away, before any response, so they show their
        // layouts while data loads.
        showSections();
    }

    /**
     * Fires three independent requests that may finish in any order. Only the hot article
     * callbacks call refreshLayout.finishRefresh(100).
     */
    public void refreshAll() {
        loadRecommend();
        // Calendar.MONTH counts from zero, hence the + 1. In March, for example, MONTH is 2, so
        // reportMonth is 3 and the request sends "3", with no leading zero.
        Calendar calendar = Calendar.getInstance();
        int reportMonth = calendar.get(Calendar.MONTH) + 1;
        loadHeatList(reportMonth + "");
        loadHotArticles();
    }

    private class RecommendAdapter extends BaseAdapter {
        private List<RecommendBean.DataBean> items = new ArrayList<>();

        public RecommendAdapter() {
        }

        /**
         * Copies the given entries into the adapter's own items list. Later changes to the
         * caller's list do not appear until setItems runs again; notifyDataSetChanged then redraws
         * the grid.
         */
        public void setItems(List<RecommendBean.DataBean> items) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // An item's id is simply its position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new cell is inflated only when there is no view to reuse; otherwise the holder
            // saved in the tag is used. Inflating with a null parent means the layout root's own
            // layout params are not applied.
            ViewHolder holder = new ViewHolder();
            if (null == view) {
                view = getLayoutInflater().inflate(R.layout.tonglu_eveygird_item, null);
                holder.title = view.findViewById(R.id.recommend_name);
                holder.icon = view.findViewById(R.id.recommend_icon);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.title.setText(items.get(i).getName());
            // Loads the icon as a circle and shows the default circle image until it is ready.
            ImageLoader.load(items.get(i).getImageUrl(), holder.icon, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
            return view;
        }
    }

    @Override
    public void onClick(View view) {
        // The three ranked slots fall through to the full-list case, so all four views open
        // FullListActivity. Any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_all_subscribe:
                startActivity(new Intent(getActivity(), TongDuSubscribActivity.class));
                break;
            case R.id.ll_sbs_1:
            case R.id.ll_sbs_2:
            case R.id.ll_sbs_3:
            case R.id.tv_full_list:
                startActivity(new Intent(getActivity(), FullListActivity.class));
                break;
        }
    }

    public void showSections() {
        // Shows all three section containers at once; refreshAll does not hide them again.
        hotSubscribeList.setVisibility(View.VISIBLE);
        hotFollowList.setVisibility(View.VISIBLE);
        hotArticleContainer.setVisibility(View.VISIBLE);
    }

    private void loadHeatList(String month) {
        // Sends the month as a string. The user id is added only for a positive id, so a user id
        // of 0 sends month alone.
        HashMap<String, Object> param = new HashMap<>();
        param.put("month", month);
        if (DataHolder.getUserInfo().getUserId() > 0) {
            param.put("userIdx", DataHolder.getUserInfo().getUserId() + "");
        }
        RequestManager
                .getInstance(getActivity())
                .getApi()
                .getHeatList("https://news-api.example//api/Heat/GetHeatList", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(getActivity(), new ResponseCallback<HeatListBean>() {
                    @Override
                    public void onSuccess(HeatListBean data) {
                        // A null response changes nothing on screen.
                        if (data != null) {
                            List<HeatListBean.DataBean> list = data.getData();
                            // With no entries only the container's visibility is set, so the slots
                            // keep whatever an earlier response drew.
                            if (list.size() <= 0) {
                                hotSubscribeList.setVisibility(View.VISIBLE);
                            } else if (list.size() == 1) {
                                // Empty slots keep their space, so gold stays in the middle.
                                hotSubscribeList.setVisibility(View.VISIBLE);
                                goldLayout.setVisibility(View.VISIBLE);
                                silverLayout.setVisibility(View.INVISIBLE);
                                copperLayout.setVisibility(View.INVISIBLE);
                                ImageLoader.load(list.get(0).getImage(), goldImage, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
                                goldName.setText(list.get(0).getClassifyName());
                            } else if (list.size() == 2) {
                                hotSubscribeList.setVisibility(View.VISIBLE);
                                goldLayout.setVisibility(View.VISIBLE);
                                silverLayout.setVisibility(View.VISIBLE);
                                copperLayout.setVisibility(View.INVISIBLE);
                                ImageLoader.load(list.get(0).getImage(), goldImage, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
                                ImageLoader.load(list.get(1).getImage(), silverImage, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
                                goldName.setText(list.get(0).getClassifyName());
                                silverName.setText(list.get(1).getClassifyName());
                            } else {
                                hotSubscribeList.setVisibility(View.VISIBLE);
                                goldLayout.setVisibility(View.VISIBLE);
                                silverLayout.setVisibility(View.VISIBLE);
                                copperLayout.setVisibility(View.VISIBLE);
                                ImageLoader.load(list.get(0).getImage(), goldImage, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
                                ImageLoader.load(list.get(1).getImage(), silverImage, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
                                ImageLoader.load(list.get(2).getImage(), copperImage, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
                                goldName.setText(list.get(0).getClassifyName());
                                silverName.setText(list.get(1).getClassifyName());
                                copperName.setText(list.get(2).getClassifyName());
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean showError) throws Exception {
                        // Shows a short fixed network-error toast, but only when the subscriber
                        // passes showError.
                        if (showError) Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    public void loadRecommend() {
        // The only parameter is the fixed NewsPaperGroupIdx value 8604, which loadHotArticles also
        // sends.
        HashMap<String, Object> param = new HashMap<>();
        param.put("NewsPaperGroupIdx", "8604");
        RequestManager
                .getInstance(getActivity())
                .getApi()
                .getRecommendClassify("https://news-api.example//api/Article/GetRecommendClassify4TDH", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(getActivity(), new ResponseCallback<RecommendBean>() {
                    @Override
                    public void onSuccess(RecommendBean data) {
                        // A null response leaves both recommendList and the grid as they were.
                        if (data != null) {
                            recommendList.clear();
                            recommendList.addAll(data.getData());
                            // hotFollowList is shown and the grid set either way, so an empty
                            // result empties the grid.
                            if (recommendList.size() > 0) {
                                hotFollowList.setVisibility(View.VISIBLE);
                                recommendAdapter.setItems(recommendList);
                            } else {
                                hotFollowList.setVisibility(View.VISIBLE);
                                recommendAdapter.setItems(recommendList);
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean showError) throws Exception {
                        if (showError) Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    public void loadHotArticles() {
        // Sends the session id as Token together with the same fixed group value used for
        // recommendations.
        HashMap<String, Object> param = new HashMap<>();
        param.put("Token", DataHolder.getUserInfo().getSessionId());
        param.put("NewsPaperGroupIdx", "8604");
        RequestManager
                .getInstance(getActivity())
                .getApi()
                .getArticleListHot("https://news-api.example//api/Article/GetArticleListHot4TDH", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(getActivity(), new ResponseCallback<HotArticleBean>() {
                    @Override
                    public void onSuccess(HotArticleBean data) {
                        // Ends the refresh indicator after 100 ms, before any data check, so a
                        // null response still stops the spinner.
                        refreshLayout.finishRefresh(100);
                        // The adapter receives hotList, the same list the click handler reads, so
                        // positions line up.
                        if (data != null) {
                            hotList.clear();
                            hotList.addAll(data.getData());
                            if (hotList.size() > 0) {
                                hotArticleContainer.setVisibility(View.VISIBLE);
                                hotAdapter.setItems(hotList);
                            } else {
                                hotArticleContainer.setVisibility(View.VISIBLE);
                                hotAdapter.setItems(hotList);
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean showError) throws Exception {
                        // The error path also ends the indicator, so a failed request does not
                        // leave the spinner running.
                        refreshLayout.finishRefresh(100);
                        if (showError) Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
