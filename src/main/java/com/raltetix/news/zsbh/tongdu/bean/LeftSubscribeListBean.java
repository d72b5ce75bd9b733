/*
 * Holds the category list of the subscribe screen; each ParentList wraps a ServiceArticleType with
 * the category's id and name. checked and childList are transient, so serialization leaves them
 * out; they hold only what the screen sets.
 */
package com.raltetix.news.zsbh.tongdu.bean;

import java.util.List;

/**
 * Account categories of the subscribe screen. Each category also keeps, on this side only, its
 * checked state and the children fetched for it.
 */
public class LeftSubscribeListBean {
    private List<ParentList> Data;

    public List<ParentList> getData() {
        return Data;
    }

    public static class ParentList {
        private ServiceArticleType ServiceArticleType;
        private transient boolean checked;
        private transient List<RightSubscribeListBean.ChildList> childList;

        public ServiceArticleType getServiceArticleType() {
            return ServiceArticleType;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public List<RightSubscribeListBean.ChildList> getChildList() {
            return childList;
        }

        public void setChildList(List<RightSubscribeListBean.ChildList> childList) {
            this.childList = childList;
        }

        /**
         * Refills the cached list object in place.
         */
        public void updateChildList(List<RightSubscribeListBean.ChildList> list) {
            // Skips the copy when given the cached list itself, because clearing it first would
            // also empty the source and leave nothing to add. Otherwise childList must already be
            // set through setChildList. The list object others hold keeps its identity while its
            // contents change.
            if (childList != list) {
                childList.clear();
                childList.addAll(list);
            }
        }
    }

    public static class ServiceArticleType {
        private long Id;
        private String SerTypeName;

        public long getId() {
            return Id;
        }

        public String getSerTypeName() {
            return SerTypeName;
        }
    }
}
