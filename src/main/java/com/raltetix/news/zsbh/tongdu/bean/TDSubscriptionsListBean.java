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

    public static class DataBean {
        private int Id;
        private String Title;
        private int TypeValue;
        private String ImgSrc;
        private String Url;
        private String Description;
        private int MediaType;
        private String ClassifyImg;
        private String ParentClassName;
        private String PostDateTimeFormat;
        private int CommentCount;
        private int ZambiaCount;

        public int getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public int getTypeValue() {
            return TypeValue;
        }

        public String getImgSrc() {
            return ImgSrc;
        }

        public String getUrl() {
            return Url;
        }

        public String getDescription() {
            return Description;
        }

        public int getMediaType() {
            return MediaType;
        }

        public String getClassifyImg() {
            return ClassifyImg;
        }

        public String getParentClassName() {
            return ParentClassName;
        }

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
