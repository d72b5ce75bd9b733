package com.raltetix.news.zsbh.bean.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.raltetix.news.zsbh.util.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

import app.bean.RecommendArticle;

/**
 * DAO of the RecommendArticle table (its daoClass); ORMLite builds it with the first constructor.
 */
public class RecommendArticleDao extends BaseDaoImpl<RecommendArticle, Long> {

    public RecommendArticleDao(ConnectionSource connectionSource, Class<RecommendArticle> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public RecommendArticleDao(DatabaseHelper helper) throws SQLException {
        this(helper.getConnectionSource(), RecommendArticle.class);
    }

    /**
     * Stored articles in the order they were saved, skipping offset and taking at most limit.
     */
    public List<RecommendArticle> queryListLimit(long offset, long limit) throws SQLException {
        return queryBuilder().orderBy("SortIndex", true).offset(offset).limit(limit).query();
    }
}
