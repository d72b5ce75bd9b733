/*
 * Full-text news search: before any search it shows hot keywords fetched from the server and up to
 * six recent keywords, kept as a JSON array string under SearchHistory in the settings
 * preferences. A search starts from the keyboard search action, a hot-keyword tap or a history
 * tap; each clears the results and asks for page 1, pull-to-refresh reloads page 1, and load-more
 * asks for the next page of 30. results is the same list the SearchResultAdapter was built with,
 * so the response handler fills it and then notifies the adapter. The response handler also
 * switches between the keyword panel, the result list and the no-result page, and tapping a result
 * copies it into an Article opened by ArticleOpener.
 */
package com.raltetix.news.zsbh.activity.news;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.ArticleOpener;
import com.raltetix.news.zsbh.activity.base.BaseActivity;
import com.raltetix.news.zsbh.adapter.SearchResultAdapter;
import app.bean.AllSearchBean;
import com.raltetix.news.zsbh.bean.news.Article;
import com.raltetix.news.zsbh.bean.news.GetHotResult;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.util.LoadingHelper;
import com.raltetix.news.zsbh.weiget.DefineGirdView;
import com.raltetix.news.zsbh.weiget.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 全文搜索
 */
public class AllSearchActivity extends BaseActivity implements View.OnClickListener {


    private EditText searchEdit;            //搜索框
    private ImageView clearButton;          //搜索框清空按钮
    private TextView clearHistoryButton;    //搜索框搜索历史记录清空按钮
    private TextView textView;
    private ListView resultList;            //搜索结果列表
    private LinearLayout searchLayout;      //热门搜索与历史记录所在页面
    private LinearLayout noResultLayout;    //没有搜索结果提示页面
    private LinearLayout hotNewsLayout;     //热门搜索页面
    private LinearLayout historyLayout;     //搜索历史记录页面
    private LinearLayout placeholderLayout; //占位
    private DefineGirdView hotGrid;         //热门搜索网格
    private DefineGirdView historyGrid;     //搜索历史记录网格
    private SearchResultAdapter resultAdapter;      //搜索结果适配器
    private KeywordAdapter historyAdapter;  //搜索历史记录(关键字)适配器
    /**
     * Shared with resultAdapter, which receives this same list in initViews; it is cleared and
     * appended here, and the adapter is notified after appends.
     */
    private List<AllSearchBean.NewsSearchItemListBean> results = new ArrayList<>();
    /**
     * Last searched keyword; pull-to-refresh and load-more search it again.
     */
    private String keyword;
    /**
     * Page last requested, 1-based once a search runs; setting it to 0 before a search does not
     * change the request, because firstPage resets it to 1.
     */
    private int pageIndex = 0;              //下拉刷新页码记录
    private SmartRefreshLayout refreshLayout;//下拉刷新组件
    private FrameLayout titleBg;          //标题背景
    //搜索历史记录json文本
    private String historyJson;
    //新闻类型
    private String newsType;

    private LoadingHelper loadingHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_search);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        View view= findViewById(R.id.layout_All);
        loadingHelper= new LoadingHelper<>(this,view,getString(R.string.loadingy));
        newsType = getIntent().getStringExtra("NEWS_TYPE");
        // initViews must run before setListeners; setupRefresh assigns refreshLayout, which the
        // clear-button and search callbacks use only when they fire, after onCreate has finished.
        initViews();
        setListeners();
        setupRefresh();
    }

    //初始化控件
    private void initViews() {
        titleBg=findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));

        searchEdit = findViewById(R.id.search_news_edit);
        resultList = findViewById(R.id.lv_search);
        clearButton = findViewById(R.id.clear_search);
        findViewById(R.id.cancel).setOnClickListener(this);
        searchLayout = findViewById(R.id.search);
        noResultLayout = findViewById(R.id.no_page);
        clearHistoryButton = findViewById(R.id.clear_history);
        hotNewsLayout = findViewById(R.id.search_hotNews);
        historyLayout = findViewById(R.id.search_history);
        placeholderLayout = findViewById(R.id.search_zhanwei);
        hotGrid = findViewById(R.id.search_hotNews_grid);
        historyGrid = findViewById(R.id.search_history_grid);

        //设置显示搜索历史记录
        setupHistory();
        //加载热门搜索关键字
        loadHotKeys();

        resultAdapter = new SearchResultAdapter(this, results);
        resultList.setAdapter(resultAdapter);
    }

    //显示搜索历史记录
    private void setupHistory() {
        //设置显示搜索历史记录
        if (loadSearchHistory() != null && loadSearchHistory().size() != 0) {
            // Reached only when preferences hold a non-empty list; loadSearchHistory re-reads
            // preferences on each of its calls here.
            historyAdapter = new KeywordAdapter(loadSearchHistory());
            historyGrid.setAdapter(historyAdapter);
            searchLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
            placeholderLayout.setVisibility(View.GONE);
        } else {
            // Only the history section is hidden; the hot section and the placeholder keep their
            // visibility.
            historyLayout.setVisibility(View.GONE);
        }
    }

    //设置监听
    private void setListeners() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes every editor action, but only IME_ACTION_SEARCH starts a
                // search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //获得输入框的值
                    keyword = searchEdit.getText().toString().trim();

                    //判断是不是空字符串
                    if (keyword == null || keyword.length() == 0) {
                        ToastHelper.makeText(AllSearchActivity.this, R.string.input_search_key_word).show();
                    } else {
                        // Old results are dropped and the page reset before the request;
                        // searchNews then asks for page 1.
                        results.clear();
                        pageIndex = 0;
                        //执行搜索
                        searchNews(keyword, true);
                        //保存搜索关键字
                        saveSearchHistory(keyword);
                        //收起输入法
                        hintKeyBoard();
                        // The adapter gets the keyword at once; the response handler sets it again
                        // when results arrive.
                        resultAdapter.setKeyword(keyword);
                    }
                }

                return true;
            }
        });

        //设置清除按钮的监听
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing returns to the keyword panel: the result list is hidden and the history
                // grid is rebuilt from preferences.
                searchEdit.setText("");
                refreshLayout.setVisibility(View.GONE);
                results.clear();
                searchLayout.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                setupHistory();
            }
        });

        //清空搜索历史记录
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清空配置文件缓存的历史记录
                SharedPreferences.Editor editor = settings.edit();
                // An empty string makes loadSearchHistory return null from now on; commit() writes
                // synchronously.
                editor.putString("SearchHistory", "");
                editor.commit();
                //隐藏历史记录模块
                historyLayout.setVisibility(View.GONE);
                //显示占位外观
                if (hotNewsLayout.getVisibility() == View.GONE) {
                    // The placeholder appears only when the hot section is also hidden, so the
                    // panel is not left empty here.
                    placeholderLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        //热门搜索网格点击监听
        hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //获得热门搜索关键字
                String str = (String) adapterView.getItemAtPosition(i);
                //关键字不为空执行搜索
                if (str != null && str.length() != 0) {
                    // Same flow as a keyboard search; the keyword is also saved to history and
                    // copied into the search box.
                    keyword = str;
                    results.clear();
                    pageIndex = 0;
                    searchNews(keyword, true);
                    //存入搜索历史数据
                    saveSearchHistory(keyword);
                    //将热门搜索关键字置入搜索输入框
                    searchEdit.setText(str);
                }
            }
        });

        //搜索历史记录网格点击监听
        historyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //搜索历史记录本质是一个json数组
                String str = (String) adapterView.getItemAtPosition(i);
                //关键字不为空执行搜索
                if (str != null && str.length() != 0) {
                    // A history tap searches again without saving, so the stored order does not
                    // change.
                    keyword = str;
                    results.clear();
                    pageIndex = 0;
                    searchNews(str, true);
                    //将历史关键字置入搜索输入框
                    searchEdit.setText(str);
                }
            }
        });
    }

    //加载热门搜索关键字
    private void loadHotKeys() {
        Map<String, String> map = new HashMap<>();
        map.put("NewsPaperGroupIdx", "8604");
        // Hot keywords come from a GET whose group id is already in the query string; errors are
        // ignored and leave the panel as it was.
        RequestManager.getInstance(this).getApi().getSearchKeys("https://news-api.example/api/Article/GetSearchKeys?NewsPaperGroupIdx=8604")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this, new ResponseCallback<GetHotResult>() {
                    @Override
                    protected void onError(Throwable e, boolean net) throws Exception {

                    }

                    @Override
                    public void onSuccess(GetHotResult s) {
                        if (s != null) {
                            //显示热门搜索
                            if (s.getHotKeys() != null && s.getHotKeys().size() != 0) {
                                searchLayout.setVisibility(View.VISIBLE);
                                placeholderLayout.setVisibility(View.GONE);
                                hotNewsLayout.setVisibility(View.VISIBLE);
                                // Each hot keyword becomes a grid cell; KeywordAdapter pads an odd
                                // count with one blank cell.
                                KeywordAdapter keywordAdapter = new KeywordAdapter(s.getHotKeys());
                                hotGrid.setAdapter(keywordAdapter);

                            } else {
                                // With no hot keywords, the panel is replaced by the placeholder
                                // only if there is no history either.
                                hotNewsLayout.setVisibility(View.GONE);
                                if (loadSearchHistory() == null || loadSearchHistory().size() == 0) {
                                    searchLayout.setVisibility(View.GONE);
                                    placeholderLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A null response hides just the hot section.
                            hotNewsLayout.setVisibility(View.GONE);
                        }
                    }

                }));
    }


    //搜索新闻，参数：布尔值 firstPage 是否归0重新获取
    private void searchNews(String keyword, boolean firstPage) {
        // firstPage forces page 1; otherwise the next page is requested. Example: after pages 1
        // and 2 have loaded, load-more sends PageIndex 3.
        if (firstPage) {
            this.pageIndex = 1;
        } else {
            this.pageIndex++;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("NewsPaperGroupIdx", "8604");
        map.put("keywords", keyword);
        map.put("TypeValue", newsType);
        // Token is the current session id from DataHolder.
        map.put("Token", DataHolder.getUserInfo().getSessionId());
        map.put("PageIndex", this.pageIndex);
        // Page size is fixed at 30 items.
        map.put("PageSize", 30);
        RequestManager.getInstance(this).getApi().newsSearch("https://news-api.example/api/Article/NewsSearch", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this, new ResponseCallback<AllSearchBean>() {

                    @Override
                    public void onSuccess(AllSearchBean s) {
                        //判断是否下拉刷新
                        if (AllSearchActivity.this.pageIndex == 1) {
                            // Page 1 ends the refresh animation and clears old results only now,
                            // so during a pull-to-refresh the old list stays visible until the
                            // reply arrives.
                            refreshLayout.finishRefresh(100);
                            results.clear();
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        if (s != null) {
                            //判断返回的集合是否为空(null或者size为0等同)
                            if (s.getNewsSearchItemList() != null && s.getNewsSearchItemList().size() > 0) {
                                refreshLayout.setVisibility(View.VISIBLE);
                                searchLayout.setVisibility(View.GONE);
                                placeholderLayout.setVisibility(View.GONE);
                                noResultLayout.setVisibility(View.GONE);
                                // Items are appended, so later pages extend the list; for page 1
                                // it was cleared just above.
                                results.addAll(s.getNewsSearchItemList());
                                resultAdapter.setKeyword(keyword);
                                if (AllSearchActivity.this.pageIndex == 1) {
                                    // Smooth-scrolls to the top when a new first page arrives.
                                    scrollToPosition(0);
                                }
                                resultAdapter.notifyDataSetChanged();
                            } else {
                                // An empty later page changes nothing on screen and keeps
                                // pageIndex, so the next load-more asks for the page after it.
                                if (AllSearchActivity.this.pageIndex == 1) {
                                    searchLayout.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.GONE);
                                    noResultLayout.setVisibility(View.VISIBLE);
                                    placeholderLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            //获取的对象是null等同于结果为空
                            if (AllSearchActivity.this.pageIndex > 1) {
                                // A null reply on a later page steps pageIndex back so the next
                                // load-more retries it. Example: a null reply for page 3 sets
                                // pageIndex to 2, and load-more requests 3 again.
                                AllSearchActivity.this.pageIndex--;
                                return;
                            }
                            searchLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                            noResultLayout.setVisibility(View.VISIBLE);
                            placeholderLayout.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    protected void onError(Throwable e, boolean net) throws Exception {
                        //判断是否为下拉刷新
                        if (AllSearchActivity.this.pageIndex == 1) {
                            // A failed first page shows the no-result page; the result list's
                            // visibility is left unchanged.
                            noResultLayout.setVisibility(View.VISIBLE);
                            placeholderLayout.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            // A failed later page steps the counter back so that page is requested
                            // again.
                            AllSearchActivity.this.pageIndex--;
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.cancel://取消点击
                // The keyboard is hidden before finishing.
                hintKeyBoard();
                finish();
                break;
        }
    }

    /**
     * 设置下啦刷新控件以及搜索条目点击事件
     */
    private void setupRefresh() {
        //结果列表条目点击监听
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Copies the search item's fields into a new Article and opens it through
                // ArticleOpener, with an empty string and 0L as its other arguments.
                AllSearchBean.NewsSearchItemListBean searchItem = (AllSearchBean.NewsSearchItemListBean) adapterView.getItemAtPosition(i);
                Article article = new Article();
                article.setId(searchItem.getId());
                article.setImgSrc(searchItem.getImgSrc());
                article.setTitle(searchItem.getTitle());
                article.setPostDateTime(searchItem.getPostDateTime());
                article.setDescription(searchItem.getDescription());
                article.setUrl(searchItem.getUrl());
                article.setTag(searchItem.getTag());
                article.setTypeValue(searchItem.getTypeValue());
                article.setMediaType(searchItem.getMediaType());
                article.setSourceUrl(searchItem.getSourceUrl());
                ArticleOpener articleOpener = new ArticleOpener(article, AllSearchActivity.this,"",0L);
                articleOpener.open();
            }
        });
        // refreshLayout is assigned here, after initViews and setListeners have run.
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 0;

                // Refresh repeats the current keyword from page 1.
                searchNews(keyword, true);//search data
            }
        });

        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more requests pageIndex + 1 for the current keyword.
                searchNews(keyword, false);
            }
        });
    }

    //加载搜索历史记录
    private List<String> loadSearchHistory() {
        // Returns null when nothing is stored and otherwise the parsed strings in stored order; on
        // a JSONException it returns the entries parsed before it, possibly none. It also updates
        // historyJson.
        List<String> listHistory = new ArrayList<>();
        //加载json文本
        historyJson = settings.getString("SearchHistory", "");

        if (historyJson == null || historyJson.length() == 0) {
            return null;
        } else {
            try {
                //解析json文本
                JSONArray jsonArray = new JSONArray(historyJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    listHistory.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return listHistory;
    }

    //保存搜索历史记录
    private void saveSearchHistory(String str) {
        //加载历史记录配置文件
        historyJson = settings.getString("SearchHistory", "");
        //解析json文本
        List<String> listHistory = loadSearchHistory();
        JSONArray jsonArray = null;
        // With no history the result is a one-element array, e.g. ["news"].
        if (listHistory == null || listHistory.size() == 0) {
            //历史记录为空
            historyJson = new JSONArray().put(str).toString();
        } else {
            //判断 json 文本里有没有重复的元素
            for (int i = 0; i < listHistory.size(); i++) {
                if (listHistory.get(i).equals(str)) {
                    // Matching entries are removed so the keyword moves to the front instead of
                    // appearing twice.
                    listHistory.remove(i);
                }
            }
            //将新元素插入头部
            listHistory.add(0, str);
            // Example: with [a, b, c] stored, saving b gives [b, a, c].
            jsonArray = new JSONArray();
            //重新赋值json数组
            for (int i = 0; i < listHistory.size(); i++) {
                //控制历史数量
                if (i > 5) {
                    // Only indices 0 to 5 are written, so at most six keywords are kept; when a
                    // seventh is added, the oldest entry is dropped.
                    listHistory.remove(i);
                } else {
                    jsonArray.put(listHistory.get(i));
                }
            }
            //赋值json文本
            historyJson = jsonArray.toString();
        }
        //保存进配置文件
        SharedPreferences.Editor editor = settings.edit();
        // commit() writes synchronously, so the next loadSearchHistory sees the new list.
        editor.putString("SearchHistory", historyJson);
        editor.commit();
    }

    //列表滚动到指定位置
    private void scrollToPosition(int position) {
        // smoothScrollToPosition needs API level 8 (FROYO); older devices jump with setSelection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            resultList.smoothScrollToPosition(position);
        } else {
            resultList.setSelection(position);
        }
    }

    ////////////////////////////////////// 关键字网格的adapter  //////////////////////////////////////
    private class KeywordAdapter extends BaseAdapter {
        private List<String> items = new ArrayList<>();

        public KeywordAdapter(List<String> items) {
            this.items = items;
            // An odd count is padded with one empty string so the item count is even; the padding
            // goes into the list passed in, and both grid click listeners ignore empty cells.
            if (this.items.size() % 2 == 1) {
                this.items.add("");
            }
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
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled views reuse the holder stored in their tag; new views are inflated and
            // tagged.
            ViewHolder viewHolder = new ViewHolder();
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.search_news_item, null);
                viewHolder.title = view.findViewById(R.id.title);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.title.setText(items.get(i));
            // Compound drawables are cleared so no icon shows beside a keyword.
            viewHolder.title.setCompoundDrawables(null, null, null, null);
            return view;
        }
    }

    /**
     * Caches the title TextView of a keyword cell.
     */
    private class ViewHolder {
        public TextView title;
    }
}
