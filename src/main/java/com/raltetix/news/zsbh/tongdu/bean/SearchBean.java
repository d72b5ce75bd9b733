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

    public static class DataBean {
        private long Id;
        private String Detail;
        private String ImageFile;
        private int FollowCount;
        private boolean Follow;

        public long getId() {
            return Id;
        }

        public String getDetail() {
            return Detail;
        }

        public String getImageFile() {
            return ImageFile;
        }

        public int getFollowCount() {
            return FollowCount;
        }

        public boolean isFollow() {
            return Follow;
        }

        public void setFollow(boolean follow) {
            Follow = follow;
        }
    }
}
