/*
 * Gets the ORMLite DAO of the ChannelItem table, keyed by a long id, from the given helper; the
 * constructor throws SQLException if the DAO can't be made.
 */
package com.raltetix.news.zsbh.bean.dao;

import com.j256.ormlite.dao.Dao;
import com.raltetix.news.zsbh.bean.news.ChannelItem;
import com.raltetix.news.zsbh.util.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * Access to the stored columns (ChannelItem table).
 */
public class ClassifyDao {

    private Dao<ChannelItem, Long> dao;

    public ClassifyDao(DatabaseHelper helper) throws SQLException {
        dao = helper.getDao(ChannelItem.class);
    }
}
