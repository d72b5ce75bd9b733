package com.raltetix.news.zsbh.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One column (channel) of the column bar, stored in the "ChannelItem" table.
 */
@DatabaseTable(tableName = "ChannelItem")
public class ChannelItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    private long Id;
    @DatabaseField
    private String Name;
}
