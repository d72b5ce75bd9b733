package com.raltetix.news.zsbh.tongdu.bean;

import java.util.List;

/**
 * Accounts whose name matches a search key, with the user's follow state.
 */
public class SearchBean {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Same fields as an account of a category.
     */
    public static class DataBean extends RightSubscribeListBean.ChildList {
    }
}
