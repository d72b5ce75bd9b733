/*
 * Shows one subject. onCreateView reads the subject index, title and column id from the arguments,
 * binds the article list to a shared ArticleAdapter and starts the fetch. The answer fills the
 * description text and replaces the contents of articles. The adapter holds that list by
 * reference, so the same list must be cleared and refilled rather than swapped. A tap opens the
 * tapped article with the page's title and column id.
 */
package com.raltetix.news.zsbh.fragment.subject;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.ArticleOpener;
import com.raltetix.news.zsbh.bean.news.Article;
import com.raltetix.news.zsbh.bean.news.SubjectDetail;
import com.raltetix.news.zsbh.common.Settings;
import com.raltetix.news.zsbh.fragment.NewsListFragment;
import com.raltetix.news.zsbh.fragment.base.ListPageFragment;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The subject page of a column ("Idx"): the subject's introduction and its articles.
 */
public class SubjectFragment extends ListPageFragment {

    private TextView descriptionView;
    private NewsListFragment.ArticleAdapter adapter;
    /**
     * Shared with the adapter and the ListCallback; change its contents, never the field, or the
     * adapter keeps showing the old list.
     */
    private List<Article> articles = new ArrayList<>();
    private String title;
    private long columnId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subject, container, false);
        // The argument keys are read as they stand; a missing key gives null for the title and 0
        // for the column id.
        title = getArguments().getString("qTitle");
        columnId = getArguments().getLong("columngetId");
        descriptionView = view.findViewById(R.id.tv_subject_description);
        emptyView = view.findViewById(R.id.tv_subject_empty);
        ListView listView = view.findViewById(R.id.lv_subject_news);
        adapter = new NewsListFragment.ArticleAdapter(getActivity(), articles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes articles directly, which holds because the adapter was built on
                // this same list.
                new ArticleOpener(articles.get(position), getActivity(), title, columnId).open();
            }
        });
        loadSubject(getArguments().getInt("Idx"));
        return view;
    }

    private void loadSubject(int idx) {
        Map<String, Object> map = new HashMap<>();
        map.put("Idx", idx);
        RequestManager.getInstance(getActivity()).getApi().getSubjectDetail(Settings.TAO_TSMAIL_HLIFE_XCH_URL, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(getActivity(), new ListCallback<SubjectDetail>(articles) {
                    @Override
                    protected void addRows(SubjectDetail subject) {
                        // A missing or empty description leaves the view at its layout visibility
                        // instead of showing a blank block.
                        if (subject != null && !TextUtils.isEmpty(subject.getDescription())) {
                            descriptionView.setText(subject.getDescription());
                            descriptionView.setVisibility(View.VISIBLE);
                        }
                        if (subject != null && subject.getArticleList() != null) {
                            // Clearing first makes a repeated load replace the rows instead of
                            // appending duplicates.
                            articles.clear();
                            articles.addAll(subject.getArticleList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }
}
