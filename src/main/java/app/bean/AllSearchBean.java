/*
 * Holds one answer of the news search: a list of items, each a flat set of getters over private
 * fields that nothing shown sets. A reader gets the list, then reads each item's texts, image and
 * link strings, its int type values and its int display switches.
 */
package app.bean;

import java.util.List;

public class AllSearchBean {
    /**
     * Null until something writes the field, since the class has no constructor or setter; callers
     * should expect a null list as well as an empty one.
     */
    private List<NewsSearchItemListBean> NewsSearchItemList;

    public List<NewsSearchItemListBean> getNewsSearchItemList() {
        return NewsSearchItemList;
    }

    /**
     * Static nested class, so an item can be made without an AllSearchBean around it.
     */
    public static class NewsSearchItemListBean {
        private int Id;
        private String Title;
        private String Description;
        private String Detail;
        private String ImgSrc;
        private String Url;
        private String Tag;
        /**
         * TypeValue and MediaType are plain ints here; no meaning for their values is fixed in
         * this class.
         */
        private int TypeValue;
        private int MediaType;
        private String SourceUrl;
        /**
         * The post time and its format are both kept as strings; no parsing happens in this class.
         */
        private String PostDateTime;
        private String PostDateTimeFormat;
        /**
         * The three IsShow fields are ints, not booleans; this class gives no meaning to their
         * values.
         */
        private int IsShowPostDateTime;
        private int IsShowSource;
        private int IsShowSummary;

        public int getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getDescription() {
            return Description;
        }

        public String getDetail() {
            return Detail;
        }

        public String getImgSrc() {
            return ImgSrc;
        }

        public String getUrl() {
            return Url;
        }

        public String getTag() {
            return Tag;
        }

        public int getTypeValue() {
            return TypeValue;
        }

        public int getMediaType() {
            return MediaType;
        }

        public String getSourceUrl() {
            return SourceUrl;
        }

        public String getPostDateTime() {
            return PostDateTime;
        }

        public String getPostDateTimeFormat() {
            return PostDateTimeFormat;
        }

        public int getIsShowPostDateTime() {
            return IsShowPostDateTime;
        }

        public int getIsShowSource() {
            return IsShowSource;
        }

        public int getIsShowSummary() {
            return IsShowSummary;
        }
    }
}
