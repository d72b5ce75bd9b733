/*
 * Creates the channel and recommended-article tables on first open. On a version change it drops
 * both tables and recreates them, so their rows are lost.
 */
package com.raltetix.news.zsbh.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.raltetix.news.zsbh.bean.news.ChannelItem;

import java.sql.SQLException;

import app.bean.RecommendArticle;

/**
 * The app's ORMLite database: the column table and the recommended-article cache.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "news.db";
    /**
     * Raising this number makes the next open run onUpgrade, which wipes and rebuilds both tables.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // IfNotExists lets onCreate run again from onUpgrade without failing on a table that
            // is already there.
            TableUtils.createTableIfNotExists(connectionSource, ChannelItem.class);
            TableUtils.createTableIfNotExists(connectionSource, RecommendArticle.class);
        } catch (SQLException e) {
            // onCreate cannot throw SQLException, so it is rethrown unchecked and the database
            // open fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true makes ORMLite ignore errors, such as a table that does not exist.
            TableUtils.dropTable(connectionSource, ChannelItem.class, true);
            TableUtils.dropTable(connectionSource, RecommendArticle.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
