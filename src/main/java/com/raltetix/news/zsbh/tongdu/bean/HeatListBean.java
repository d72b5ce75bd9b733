/*
 * Holds the heat-ranking response. Data lists the ranked accounts, each with its classify id,
 * name, image, numeric Value and the Heat and Collection flags. Nothing here sorts them, so the
 * order is the order received.
 */
package com.raltetix.news.zsbh.tongdu.bean;

import java.util.List;

/**
 * One month's heat ranking of accounts, highest first.
 */
public class HeatListBean {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private long ClassifyId;
        private String ClassifyName;
        private String Image;
        /**
         * A whole number per account; the getter hands it back unchanged.
         */
        private int Value;
        private boolean Heat;
        private boolean Collection;

        public long getClassifyId() {
            return ClassifyId;
        }

        public String getClassifyName() {
            return ClassifyName;
        }

        public String getImage() {
            return Image;
        }

        public int getValue() {
            return Value;
        }

        public boolean isHeat() {
            return Heat;
        }

        public boolean isCollection() {
            return Collection;
        }
    }
}
