/*
 * Pairs a list of Article objects with one SubjectArticle, which holds the subject's id, title,
 * index article id, big image and description. Both parts are set and read only through plain
 * getters and setters.
 */
package app.bean;

import com.raltetix.news.zsbh.bean.news.Article;

import java.util.List;

public class SpecialTitleAllListBean {
    private List<Article> ArticleList;

    /**
     * SubjectArticle is a non-static inner class, so an instance can only be made with an
     * enclosing SpecialTitleAllListBean. IndexArticleId is an int here, so it holds values only up
     * to Integer.MAX_VALUE.
     */
    public class SubjectArticle{
        private long Id;
        private String Title;
        private int IndexArticleId;
        private String BigImg;
        private String Description;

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

        public int getIndexArticleId() {
            return IndexArticleId;
        }

        public void setIndexArticleId(int indexArticleId) {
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
    }
    /**
     * This field shares its name with the inner type, and the accessors write the type as
     * SpecialTitleAllListBean.SubjectArticle.
     */
    private SubjectArticle SubjectArticle;

    public SpecialTitleAllListBean.SubjectArticle getSubjectArticle() {
        return SubjectArticle;
    }

    public void setSubjectArticle(SpecialTitleAllListBean.SubjectArticle subjectArticle) {
        SubjectArticle = subjectArticle;
    }

    public List<Article> getArticleList() {
        return ArticleList;
    }

    public void setArticleList(List<Article> articleList) {
        ArticleList = articleList;
    }
}
