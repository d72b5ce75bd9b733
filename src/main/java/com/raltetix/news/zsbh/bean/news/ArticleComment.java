package com.raltetix.news.zsbh.bean.news;

/** One reader comment of an article, as the portal lists it. */
public class ArticleComment {
    private String NickName;
    private String Content;
    private String PostDateTime;

    public String getNickName() {
        return NickName;
    }

    public String getContent() {
        return Content;
    }

    public String getPostDateTime() {
        return PostDateTime;
    }
}
