package com.raltetix.news.zsbh.bean.news;

import java.util.List;

/**
 * A subject page of the column screen: its introduction and its articles.
 */
public class SubjectDetail {

    private String Description;
    private List<Article> ArticleList;

    public String getDescription() {
        return Description;
    }

    public List<Article> getArticleList() {
        return ArticleList;
    }
}
