/*
 * Maps one saved search in the search_history table: the keyword, the time of the search and a
 * type string, under a database-generated id.
 */
package com.dratera.lannono.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.lib.data.OrmDto;

@DatabaseTable(tableName = IMSearchHistory.TABLE_NAME)
public class IMSearchHistory extends OrmDto {

    public static final String TABLE_NAME = "search_history";

    public final static String SEARCH_KEYWORD = "keyword";
    public final static String SEARCH_TIME = "timeStamp";
    public final static String SEARCH_TYPE = "type";

    @DatabaseField(generatedId = true)
    public long id = 0;
    @DatabaseField(columnName = SEARCH_KEYWORD)
    public String keyword;
    @DatabaseField(columnName = SEARCH_TIME)
    public long timeStamp;
    @DatabaseField(columnName = SEARCH_TYPE)
    public String type;

    public IMSearchHistory() {
    }

    /**
     * Sets only the id, leaving keyword and type null and timeStamp 0.
     */
    public IMSearchHistory(long id) {
        this.id = id;
    }

}
