/*
 * Picks the screen for an article by its media type and fills the intent with that screen's
 * extras. Both screens get the article itself under "NEWS_DATA_LIST". The article's id then goes
 * into the shared read list of DataHolder, and the screen is started.
 */
package com.raltetix.news.zsbh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.activity.news.AdtailWebView;
import com.raltetix.news.zsbh.activity.news.ZhuangTiNew;
import com.raltetix.news.zsbh.bean.news.Article;

import java.util.List;

/**
 * Opens an article on its screen: a subject (media type 7) on ZhuangTiNew, whose id is the
 * article's TypeValue, any other article on AdtailWebView. The article is marked read.
 */
public class ArticleOpener {

    /**
     * Compared against the absolute media type, so -7 counts as a subject as well as 7.
     */
    private static final int MEDIA_TYPE_SUBJECT = 7;

    private final Article article;
    private final Context context;
    private final String columnName;
    private final long columnId;

    public ArticleOpener(Article article, Context context, String columnName, long columnId) {
        this.article = article;
        this.context = context;
        this.columnName = columnName;
        this.columnId = columnId;
    }

    public void open() {
        Intent intent;
        // Example: media type -7 gives 7, so ZhuangTiNew gets SubjectId = TypeValue; media type 3
        // goes to AdtailWebView with the column name and id.
        if (Math.abs(article.getMediaType()) == MEDIA_TYPE_SUBJECT) {
            intent = new Intent(context, ZhuangTiNew.class);
            intent.putExtra("SubjectId", article.getTypeValue());
            intent.putExtra("title", article.getTitle());
        } else {
            intent = new Intent(context, AdtailWebView.class);
            intent.putExtra("INTENT_COLUMN_NAME", columnName);
            intent.putExtra("INTENT_COLUMN_ID", columnId);
        }
        intent.putExtra("NEWS_DATA_LIST", article);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
        // startActivity throw, so the flag is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        List<String> readIds = DataHolder.getInstance().getNewsIsreadIds();
        // Ids are kept as strings. The contains check keeps each id once, so opening an article
        // twice leaves one entry.
        if (!readIds.contains("" + article.getId())) {
            readIds.add("" + article.getId());
        }
        context.startActivity(intent);
    }
}
