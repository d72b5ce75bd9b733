/*
 * Read-only holder of the activity list; each activity has a title and a start and end time as
 * strings.
 */
package com.raltetix.news.zsbh.bean.interaction;

import java.util.List;

/**
 * The activities list of the interaction tab.
 */
public class HotActivityBean {

    private List<HotActivity> ActivityList;

    public List<HotActivity> getActivityList() {
        return ActivityList;
    }

    public static class HotActivity {

        private String Title;
        /**
         * Kept as text; ActivityFragment prints StartTime, " - ", EndTime side by side without
         * parsing them.
         */
        private String StartTime;
        private String EndTime;

        public String getTitle() {
            return Title;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }
    }
}
