/*
 * Wraps a list of RecommendArticle objects in one field; the getter returns the stored list
 * itself, not a copy.
 */
package app.bean;

import java.util.List;

public class RecommendListBean {
    private List<RecommendArticle> ArticleList;

    public List<RecommendArticle> getArticleList() {
        return ArticleList;
    }

    public void setArticleList(List<RecommendArticle> articleList) {
        ArticleList = articleList;
    }
}
