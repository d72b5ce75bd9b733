/*
 * Describes one subject with its id, title, index article id, big image and description, plus a
 * list of Classify entries. Each entry has an id, a name, a sort index and a checked flag. All
 * values are read and written through plain accessors with no checks.
 */
package app.bean;

import java.util.List;

public class SpecialTitleInfo {
    /**
     * getClassify returns this list as it is, including null; nothing in the class creates an
     * empty list.
     */
    private List<Classify> Classify;
    private long Id;
    private String Title;
    private long IndexArticleId;
    private String BigImg;
    private String Description;

    public List<SpecialTitleInfo.Classify> getClassify() {
        return Classify;
    }

    public void setClassify(List<SpecialTitleInfo.Classify> classify) {
        Classify = classify;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public long getIndexArticleId() {
        return IndexArticleId;
    }

    public void setIndexArticleId(long indexArticleId) {
        IndexArticleId = indexArticleId;
    }

    public String getBigImg() {
        return BigImg;
    }

    public void setBigImg(String bigImg) {
        BigImg = bigImg;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Classify is a non-static inner class, so each instance needs an enclosing SpecialTitleInfo.
     */
    public class Classify{
        private int Id;
        private String Name;
        private int SortIndex;
        /**
         * isChecked starts false and changes only through setChecked. Unlike the capitalized
         * fields, its accessors follow the boolean pattern of isChecked and setChecked.
         */
        private boolean isChecked;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getSortIndex() {
            return SortIndex;
        }

        public void setSortIndex(int sortIndex) {
            SortIndex = sortIndex;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
