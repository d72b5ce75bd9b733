/*
 * Carries a list of Article objects for a subject classify, together with that classify's id, sort
 * index and name and a pagerIndex value. Every member is a plain field with a getter and setter.
 */
package app.bean;

import com.raltetix.news.zsbh.bean.news.Article;

import java.util.List;

public class SpecialTitleListBean {
    private List<Article> ArticleList;
    /**
     * pagerIndex starts at 0 and, unlike the other fields, is named in lower camel case.
     */
    private int pagerIndex;

    public int getPagerIndex() {
        return pagerIndex;
    }

    public void setPagerIndex(int pagerIndex) {
        this.pagerIndex = pagerIndex;
    }

    /**
     * SubjectClassifyId is a long while SubjectClassifySortIndex is an int, so only the id can
     * hold values beyond Integer.MAX_VALUE.
     */
    private long SubjectClassifyId;
    private int SubjectClassifySortIndex;
    private String SubjectClassifyName;

    public long getSubjectClassifyId() {
        return SubjectClassifyId;
    }

    public void setSubjectClassifyId(long subjectClassifyId) {
        SubjectClassifyId = subjectClassifyId;
    }

    public int getSubjectClassifySortIndex() {
        return SubjectClassifySortIndex;
    }

    public void setSubjectClassifySortIndex(int subjectClassifySortIndex) {
        SubjectClassifySortIndex = subjectClassifySortIndex;
    }

    public String getSubjectClassifyName() {
        return SubjectClassifyName;
    }

    public void setSubjectClassifyName(String subjectClassifyName) {
        SubjectClassifyName = subjectClassifyName;
    }

    public List<Article> getArticleList() {
        return ArticleList;
    }

    public void setArticleList(List<Article> articleList) {
        ArticleList = articleList;
    }
}
