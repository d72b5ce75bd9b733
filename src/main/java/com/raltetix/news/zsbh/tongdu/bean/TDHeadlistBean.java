/*
 * Holds the followed-accounts response. Data holds one more level, ViewClasss, whose entries give
 * each account's Idx, name, image and description. Unlike TDSubscriptionsListBean, where success
 * is Code 0, success here is Code 200.
 */
package com.raltetix.news.zsbh.tongdu.bean;

import java.util.List;

/**
 * The accounts the user follows; Code 200 means success.
 */
public class TDHeadlistBean {
    private int Code;
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private List<ViewClasssBean> ViewClasss;

        public List<ViewClasssBean> getViewClasss() {
            return ViewClasss;
        }

        public static class ViewClasssBean {
            private int Idx;
            private String Name;
            private String ImageUrl;
            private String Description;

            public int getIdx() {
                return Idx;
            }

            public String getName() {
                return Name;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public String getDescription() {
                return Description;
            }
        }
    }
}
