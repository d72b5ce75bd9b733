/*
 * Shows one column's articles, paging through the portal ten at a time. onCreateView reads the
 * column from the arguments, binds the adapter to the articles list and asks for the first page.
 * Each later page is asked for when the list is scrolled to its last row. Three fields carry the
 * paging state: pageIndex, the loading flag that allows one request at a time, and lastPage, which
 * stops paging for good. The articles list is shared by the adapter and ListCallback, so the same
 * list is shown and tested for emptiness.
 */
package com.raltetix.news.zsbh.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.ArticleOpener;
import com.raltetix.news.zsbh.adapter.TextOrPicAdapter;
import com.raltetix.news.zsbh.bean.news.Article;
import com.raltetix.news.zsbh.common.Settings;
import com.raltetix.news.zsbh.fragment.base.ListPageFragment;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The articles of one column ("columngetId"), a page at a time: the next page loads when the
 * list is scrolled to its end. A tapped article opens through ArticleOpener.
 */
public class NewsListFragment extends ListPageFragment {

    /**
     * A page shorter than this is the last. With 23 articles, pages return 10, 10 and 3; the third
     * sets lastPage and no fourth request is made. With exactly 20, page 3 returns no rows, which
     * also sets it.
     */
    static final int PAGE_SIZE = 10;

    private ListView listView;
    private ArticleAdapter adapter;
    /**
     * Only ever appended to, never replaced, since the adapter and ListCallback keep this same
     * reference.
     */
    private List<Article> articles = new ArrayList<>();
    private long columnId;
    private String columnName;
    /** The page the next request asks for. */
    private int pageIndex = 1;
    /**
     * onScroll fires again and again while the end is visible, so without this flag a single
     * scroll would send several requests for the same page.
     */
    private boolean loading;
    /**
     * Once set, no further request is made for the life of this fragment.
     */
    private boolean lastPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        // The fragment must be created with arguments; a missing id reads as 0 and a missing name
        // as null.
        columnId = getArguments().getLong("columngetId");
        columnName = getArguments().getString("titlename");
        listView = view.findViewById(R.id.lv_column_news);
        emptyView = view.findViewById(R.id.tv_column_empty);
        adapter = new ArticleAdapter(getActivity(), articles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The list has no header rows, so position indexes articles directly.
                new ArticleOpener(articles.get(position), getActivity(), columnName, columnId).open();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last row shows: with firstVisibleItem 4, visibleItemCount 6 and
                // totalItemCount 10, 4 + 6 ≥ 10. The count test keeps an empty list from
                // triggering a load; the first page comes from onCreateView.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });
        loadNextPage();
        return view;
    }

    private void loadNextPage() {
        if (loading || lastPage) {
            return;
        }
        loading = true;
        Map<String, Object> map = new HashMap<>();
        map.put("NewspaperIdx", Settings.NID);
        map.put("ClassifyId", columnId);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", PAGE_SIZE);
        // The request runs on the io scheduler and its answer on the main thread, so addRows and
        // the adapter refresh happen on the UI thread.
        RequestManager.getInstance(getActivity()).getApi().getColumnArticles(Settings.NEW_LIST_DATA, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(getActivity(), new ListCallback<List<Article>>(articles) {
                    @Override
                    public void onSuccess(List<Article> page) {
                        // Cleared before super, which returns early when the fragment isn't added,
                        // so the flag is reset even then.
                        loading = false;
                        super.onSuccess(page);
                    }

                    @Override
                    protected void addRows(List<Article> page) {
                        // A null or short page ends paging.
                        if (page == null || page.size() < PAGE_SIZE) {
                            lastPage = true;
                        }
                        if (page != null) {
                            articles.addAll(page);
                        }
                        // Advances on every success; once lastPage is set, no request uses the new
                        // value.
                        pageIndex++;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
                        // pageIndex is left unchanged, so the next scroll to the end asks for the
                        // same page again.
                        loading = false;
                        // a failed next page leaves the rows already shown in place
                        if (articles.isEmpty()) {
                            super.onError(e, isNetWorkError);
                        }
                    }
                }));
    }

    /**
     * Rows of articles: title, summary, time and, when the article has one, its picture.
     */
    public static class ArticleAdapter extends TextOrPicAdapter<Article> {

        public ArticleAdapter(Context context, List<Article> items) {
            // Rows hide the source field as well as the type icon.
            super(context, items, R.id.tv_source);
        }

        @Override
        protected void bindRow(View row, Article article) {
            ((TextView) row.findViewById(R.id.tv_title)).setText(article.getTitle());
            ((TextView) row.findViewById(R.id.tv_content)).setText(article.getDescription());
            ((TextView) row.findViewById(R.id.tv_time)).setText(article.getPostDateTime());
            ImageView picture = row.findViewById(R.id.iv_pic);
            // isEmpty is true for both null and "", so either hides the picture.
            if (TextUtils.isEmpty(article.getImgSrc())) {
                picture.setVisibility(View.GONE);
            } else {
                picture.setVisibility(View.VISIBLE);
                ImageLoader.load(article.getImgSrc(), picture, R.mipmap.default_image, ImageLoader.SHAPE_PLAIN, true);
            }
            // The play mark needs both a shown picture and MediaType 2.
            row.findViewById(R.id.item_news_play)
                    .setVisibility(picture.getVisibility() == View.VISIBLE && article.getMediaType() == 2 ? View.VISIBLE : View.GONE);
        }
    }
}
