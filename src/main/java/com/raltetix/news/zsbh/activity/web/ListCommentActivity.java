/*
 * Loads the comments of the article whose id came in as the "Id" extra. It fetches
 * Settings.COMMENTAPI_URL followed by that id and fills a ListView through an inner adapter that
 * reads the shared comments list. The callbacks run on the main thread, refill the list and toggle
 * the empty view.
 */
package com.raltetix.news.zsbh.activity.web;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.base.BaseActivity;
import com.raltetix.news.zsbh.bean.news.ArticleComment;
import com.raltetix.news.zsbh.common.Settings;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.util.DateUtils;
import com.raltetix.news.zsbh.weiget.ToastHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The reader comments of one article (extra "Id"), from Settings.COMMENTAPI_URL.
 */
public class ListCommentActivity extends BaseActivity {

    /**
     * Shared by the callback and the adapter. It is only changed on the main thread, which is
     * where the adapter reads it.
     */
    private final List<ArticleComment> comments = new ArrayList<>();
    private CommentListAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_comment);
        // Needs themeColor, so it comes after super.onCreate.
        initStatueBarColor(R.id.title_bg, themeColor, false);
        ImageView back = findViewById(R.id.comment_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = findViewById(R.id.comment_empty);
        ListView listView = findViewById(R.id.comment_list);
        adapter = new CommentListAdapter();
        listView.setAdapter(adapter);
        // A missing extra gives 0, and the request is then made for article 0.
        loadComments(getIntent().getIntExtra("Id", 0));
    }

    private void loadComments(int articleId) {
        // The id is appended to the URL as text; for id 42 the path ends in "42".
        RequestManager.getInstance(this).getApi().getComments(Settings.COMMENTAPI_URL + articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(this, new ResponseCallback<List<ArticleComment>>() {
                    @Override
                    public void onSuccess(List<ArticleComment> data) {
                        // Cleared before filling, so a reload replaces the rows instead of adding
                        // to them.
                        comments.clear();
                        // A null answer leaves the list empty, which then shows the empty view.
                        if (data != null) {
                            comments.addAll(data);
                        }
                        // Must follow the list change, or the ListView would keep drawing the old
                        // rows.
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
                        // An error shows the empty view but leaves any earlier comments in the
                        // list.
                        emptyView.setVisibility(View.VISIBLE);
                        ToastHelper.makeText(ListCommentActivity.this, R.string.bad_net).show();
                    }
                }));
    }

    private class CommentListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, because this list has no stable ids of its own.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses a recycled row when the ListView offers one, and inflates only when it does
            // not.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_list_comment, parent, false);
            }
            ArticleComment comment = comments.get(position);
            ((TextView) view.findViewById(R.id.comment_name)).setText(comment.getNickName());
            ((TextView) view.findViewById(R.id.comment_content)).setText(comment.getContent());
            TextView time = view.findViewById(R.id.comment_time);
            // formatPostTime may throw ParseException; then the raw post time string is shown
            // instead of nothing.
            try {
                time.setText(DateUtils.formatPostTime(comment.getPostDateTime()));
            } catch (ParseException e) {
                time.setText(comment.getPostDateTime());
            }
            return view;
        }
    }
}
