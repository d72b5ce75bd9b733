/*
 * Read-only holder of a list of submissions, each with its content and its post time as strings;
 * each field is null until it is set.
 */
package com.raltetix.news.zsbh.bean.interaction;

import java.util.List;

/**
 * The user's submissions, newest first.
 */
public class ApplyHistoryBean {

    private List<ApplyItem> ApplyList;

    public List<ApplyItem> getApplyList() {
        return ApplyList;
    }

    public static class ApplyItem {

        private String Content;
        private String PostDateTime;

        public String getContent() {
            return Content;
        }

        public String getPostDateTime() {
            return PostDateTime;
        }
    }
}
