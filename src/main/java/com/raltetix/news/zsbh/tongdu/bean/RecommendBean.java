/*
 * Holds the recommended-account response: Data lists accounts by Idx, name and image address, in
 * the order received.
 */
package com.raltetix.news.zsbh.tongdu.bean;

import java.util.List;

/**
 * Recommended accounts shown in the grid of the hot page.
 */
public class RecommendBean {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private long Idx;
        private String Name;
        private String ImageUrl;

        public long getIdx() {
            return Idx;
        }

        public String getName() {
            return Name;
        }

        public String getImageUrl() {
            return ImageUrl;
        }
    }
}
