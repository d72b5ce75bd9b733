package com.raltetix.news.zsbh.tongdu.bean;

import java.util.List;

/**
 * One page of articles from followed accounts; Code 0 means success.
 */
public class TDSubscriptionsListBean {
    private int Code;
    private List<DataBean> Data;

    public int getCode() {
        return Code;
    }

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * A hot article (same fields) with its date and counts.
     */
    public static class DataBean extends HotArticleBean.DataBean {
        private String PostDateTimeFormat;
        private int CommentCount;
        private int ZambiaCount;

        public String getPostDateTimeFormat() {
            return PostDateTimeFormat;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public int getZambiaCount() {
            return ZambiaCount;
        }
    }
}
