/*
 * Opens one SQLite file, kaoba_cache.db, that holds the app's key-value cache, search and @-user
 * history, drafts, channels, web cache and crash reports. The constructor opens a readable and a
 * writable handle at once, which makes Android run onCreate or onUpgrade on first use. Every
 * query, insert, update and delete then goes through those two stored handles. onCreate builds the
 * tables and seeds the default channels, onUpgrade replays per-version SQL from getUpgradeSqls,
 * and onDowngrade rebuilds all tables empty.
 */
package com.renmeren.kaoba.datacache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{

    SQLiteDatabase readableDb;
    SQLiteDatabase writableDb;

    private static final int dbVersion = 1;
    private final static String dbName = "kaoba_cache.db";
    
    /**
     * Package-private. Building the helper opens the database right away, so on first run table
     * creation happens here on the calling thread.
     */
    DatabaseHelper(Context context)
    {
        super(context, dbName, null, dbVersion);
        readableDb = getReadableDatabase();
        writableDb = getWritableDatabase();
    }
    
    /**
     * Only kvtable, draft_box and crash_cache get an auto-increment _id; the other four tables
     * have no _id column.
     */
    private void createTables(SQLiteDatabase db)
    {
    	// App数据
    	db.execSQL("CREATE TABLE kvtable (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, ctime INTEGER, max_id INTEGER, last_modified INTEGER, bytes BLOB);");

    	// 搜索历史
    	db.execSQL("CREATE TABLE search_history_table (uid INTEGER, type TEXT, bytes BLOB);");

    	// 草稿箱
    	db.execSQL("CREATE TABLE draft_box (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, type INTEGER, filepath TEXT, forward_id INTEGER, forward_username TEXT, time INTEGER, content TEXT, reply_comment_id INTEGER, article_summary TEXT, audiopath TEXT, group_id INTEGER, tag_id INTEGER, tag_name TEXT, article_title TEXT, date_time INTEGER, article_content BLOB);");

    	// 频道
    	db.execSQL("CREATE TABLE channel (chid INTEGER, type INTEGER, tag INTEGER, name TEXT);");
    	
        // create table: atuser_history_table
        db.execSQL("CREATE TABLE atuser_history_table (uid INTEGER, username TEXT);");
    	
    	// WebCache 
        db.execSQL("CREATE TABLE web_cache (content_length INTEGER, key " +
        		"TEXT, last_visit_time INTEGER, maxage INTEGER, created INTEGER," +
        		" content BLOB, timestamp INTEGER, filepath TEXT);");        
    	
        // crash report cache
        db.execSQL("CREATE TABLE crash_cache (_id INTEGER PRIMARY KEY " +
        		"AUTOINCREMENT, content TEXT);");
    	
    }    
    
    private void dropTables(SQLiteDatabase db)
    {
    	db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "kvtable"));
    	db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "search_history_table"));
    	db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "draft_box"));
    	db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "channel"));
        db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "atuser_history_table"));
        db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "web_cache"));
        db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "crash_cache"));
    }
    
    /**
     * Inserts six built-in channels marked channelKindDefault. Their tag is left unset, so it is
     * stored as NULL. "_id" is only the null-column hack, used when the values are empty, which
     * never happens here.
     */
    private void insertDefaultChannels(SQLiteDatabase db)
    {
        ContentValues values0 = new ContentValues();
        values0.put(ChannelColumns.channelId, 2);
        values0.put(ChannelColumns.channelType, ChannelColumns.channelKindDefault);
        values0.put(ChannelColumns.channelName, "天下");
        db.insert("channel", "_id", values0);

        ContentValues values1 = new ContentValues();
        values1.put(ChannelColumns.channelId, 3);
        values1.put(ChannelColumns.channelType, ChannelColumns.channelKindDefault);
        values1.put(ChannelColumns.channelName, "商道");
        db.insert("channel", "_id", values1);

        ContentValues values2 = new ContentValues();
        values2.put(ChannelColumns.channelId, 4);
        values2.put(ChannelColumns.channelType, ChannelColumns.channelKindDefault);
        values2.put(ChannelColumns.channelName, "主角");
        db.insert("channel", "_id", values2);

        ContentValues values3 = new ContentValues();
        values3.put(ChannelColumns.channelId, 5);
        values3.put(ChannelColumns.channelType, ChannelColumns.channelKindDefault);
        values3.put(ChannelColumns.channelName, "生活");
        db.insert("channel", "_id", values3);

        ContentValues values4 = new ContentValues();
        values4.put(ChannelColumns.channelId, 7);
        values4.put(ChannelColumns.channelType, ChannelColumns.channelKindDefault);
        values4.put(ChannelColumns.channelName, "悦读");
        db.insert("channel", "_id", values4);
        
        ContentValues values7 = new ContentValues();
        values7.put(ChannelColumns.channelId, 10003);
        values7.put(ChannelColumns.channelType, ChannelColumns.channelKindDefault);
        values7.put(ChannelColumns.channelName, "影像");
        db.insert("channel", "_id", values7);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        createTables(db);
        insertDefaultChannels(db);
    }

    /**
     * 每个版本数据库的变化
     * 从第1个版本开始.	
     * 此列表的长度不能小于最新的版本号 
     */
    private static String[][] getUpgradeSqls()
    {
    	String[][] sqls = {
    			// version 1
    			{
    			}
    	};
    	return sqls;
    }
    
    /**
     * sqls[v] holds the statements that move version v to v+1, so going from 1 to 3 runs sqls[1]
     * and then sqls[2].
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    	String[][] sqls = getUpgradeSqls();
    	for (int v = oldVersion; v < newVersion; v++)  
    	{
    		for (String s : sqls[v]) 
    		{
        		db.execSQL(s);
			}
    	}
    }

    /**
     * Drops and recreates every table, so all cached data is lost; unlike onCreate, it does not
     * reinsert the default channels.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        dropTables(db);
        createTables(db);
    }

    private String buildAddColumnSql(String table, String column, String type)
    {
        return String.format("ALTER TABLE %s ADD COLUMN %s %s", table, column, type);
    }
    
    /**
     * Selection args are passed as null, so any values must already be written into the selection
     * string; grouping and having are not used.
     */
    public Cursor query(String table, String[]columns,String selection,String orderBy)
    {
        return readableDb.query(table, columns, selection, null, null, null, orderBy);
    }
    
    public Cursor queryWithLimit(String table, String[] columns, String selection, String orderBy, String limit)
    {
    	return readableDb.query(table, columns, selection, null, null, null, orderBy, limit);
    }
    
    /**
     * Returns the new row id, or -1 if SQLite rejects the insert.
     */
    public long insert(String table,ContentValues values)
    {
        return writableDb.insert(table, "_id", values);
    }

    /**
     * Returns the number of rows changed; a null whereClause applies to every row of the table.
     */
    public int update(String table,ContentValues values,String whereClause)
    {
        return writableDb.update(table, values, whereClause, null);
    }
    
    /**
     * Returns the number of rows deleted; a null whereClause removes every row.
     */
    public int delete(String table,String whereClause)
    {
        return writableDb.delete(table, whereClause, null);
    }

}
