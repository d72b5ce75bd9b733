package com.raltetix.news.zsbh.tongdu.bean;

import java.util.List;

/**
 * One account with the user's follow state and its latest articles.
 */
public class FollowDetailBean {
    private RightSubscribeListBean.ChildList Data;
    private List<TDSubscriptionsListBean.DataBean> ArticleList;

    public RightSubscribeListBean.ChildList getData() {
        return Data;
    }

    public List<TDSubscriptionsListBean.DataBean> getArticleList() {
        return ArticleList;
    }
}
