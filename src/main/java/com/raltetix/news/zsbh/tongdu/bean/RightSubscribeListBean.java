/*
 * Holds one category's accounts: each ChildList has an id, a name in Detail, an image, a follower
 * count and a follow flag. Only FollowCount and Follow can be changed after parsing.
 * SearchBean.DataBean and FollowDetailBean reuse ChildList.
 */
package com.raltetix.news.zsbh.tongdu.bean;

import java.util.List;

/**
 * The accounts of one category, with the user's follow state.
 */
public class RightSubscribeListBean {
    private List<ChildList> Data;

    public List<ChildList> getData() {
        return Data;
    }

    public static class ChildList {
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

        public void setFollowCount(int followCount) {
            FollowCount = followCount;
        }

        public boolean isFollow() {
            return Follow;
        }

        public void setFollow(boolean follow) {
            Follow = follow;
        }
    }
}
