/*
 * Keeps each user's exam library, exam subjects and feed posts in a per-user SQLite file through
 * ORMLite. The single instance opens the file for the user id that PreferenceUtil holds when the
 * instance is created, so releaseInstance must be called before getInstance will open another
 * user's file. Schema changes from minVersion up to currentVersion are replayed from
 * getUpgradeSqls, and a downgrade drops the tables and rebuilds them. close clears the cached
 * DAOs, so the getters fetch new ones afterwards.
 */
package com.renmeren.kaoba.datacache;

import com.renmeren.kaoba.R;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.datacache.dto.ExamSubject;
import com.renmeren.kaoba.dto.group.PostFeedDao;
import com.renmeren.kaoba.dto.group.PostFeedInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dratera.lannono.services.IMService;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;

public class ExamDbHelper extends OrmLiteSqliteOpenHelper
{
    private static final String logTag   = "kb24db";
    /** oldest version the upgrade scripts start from */
    private static final int    minVersion = 31;
    /**
     * The upgrade loop reads getUpgradeSqls entries up to index currentVersion - minVersion - 1,
     * so that array needs currentVersion - minVersion entries, which is 35 - 31 = 4 now.
     */
    private static final int    currentVersion = 35; 
    
    private ExamLibDao examLibDao;
    private ExamSubjectDao examSubjectDao;
    private PostFeedDao postFeedDao;
    
    private static volatile ExamDbHelper instance = null;

    /**
     * Reads the volatile field once into a local, locks only when it is null, and checks again
     * under the lock, so concurrent first callers build a single helper.
     */
    public static ExamDbHelper getInstance()
    {
	    ExamDbHelper result = instance;
	    if (result == null)
	    {
	        synchronized (ExamDbHelper.class)
	        {
	            result = instance;
	            if (result == null)
	                instance = result = new ExamDbHelper(IMService.context);
	        }
	    }
	    return result;
    }

    /**
     * Synchronized on the class, the same lock getInstance takes while creating the instance.
     */
    public static synchronized void releaseInstance()
    {
    	if (instance != null)
    	{
    		instance.close();
    		instance = null;
    	}
    }
    
	@Override
    public void close()
    {
		super.close();
		examLibDao = null;
		examSubjectDao = null;
		postFeedDao = null;
    }

    private ExamDbHelper(Context context)
    {
	    // last argument is the raw resource id of the ORMLite config file
	    super(context, buildDbName(), null, currentVersion, R.raw.ormlite_exam_config);
    }

	/**
	 * Example: user id 123 gives the file name "123kb24.db".
	 */
	private static String buildDbName() {
		return String.format("%dkb24.db", PreferenceUtil.getInstance().getUserId());
	}

	@Override
    public void onCreate(SQLiteDatabase db, ConnectionSource cs)
    {
        // A failure is logged and stops the creates that follow it.
        try
        {
	        TableUtils.createTable(cs, ExamLib.class);
	        TableUtils.createTable(cs, ExamSubject.class);
	        // IfNotExists, because onDowngrade calls onCreate again without having dropped this
	        // table.
	        TableUtils.createTableIfNotExists(cs, PostFeedInfo.class);
        } catch (SQLException e) {
	        MLog.error(logTag, "Unable to create datbases", e);
        }
    }
	
	
    private static String[][] getUpgradeSqls()
    {
    	// index = old version - minVersion
    	String[][] sqls = {
    			{},
    			{
    				"ALTER TABLE exam_lib ADD  exam_cur_progress INTEGER;"
    			},
    			{
    				"CREATE TABLE IF NOT EXISTS city_category (category_id INTEGER PRIMARY KEY,super_category_id INTEGER,title TEXT);" 
    			},
    			{
    				"ALTER TABLE exam_subject ADD  material TEXT;",
    				"drop table if exists exam_category",
    				"drop table if exists city_category"
    			}
    	};
    	return sqls;
    }
	
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
            int oldVersion, int newVersion)
    {
    	String[][] sqls = getUpgradeSqls();
    	// Example: going from old 32 to new 35 runs entries 1 to 3, which add exam_cur_progress,
    	// create city_category, then add material and drop both category tables. An oldVersion
    	// below minVersion gives a negative index and throws.
    	for (int v = oldVersion - minVersion; v < newVersion  - minVersion; v++)  
    	{
    		for (String s : sqls[v]) 
    		{
        		db.execSQL(s);
			}
    	}
    }
    
    private void dropAllTables(SQLiteDatabase db)
    {
        db.execSQL("drop table if exists exam_lib");
        db.execSQL("drop table if exists exam_subject");
        db.execSQL("drop table if exists exam_category");
        db.execSQL("drop table if exists city_category");
    }
    
    /**
     * Drops and recreates every table, so all data for this user is lost. onCreate makes only
     * exam_lib, exam_subject and the feed post table.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    	if (oldVersion != newVersion) 
    	{
    		dropAllTables(db);
    		
        	onCreate(db);			
		}
    }
	
   	/**
   	 * Returns null when getDao fails; the error is logged with Log.d, and the next call tries
   	 * again.
   	 */
   	public ExamLibDao getExamLibDao() 
   	{
        if (examLibDao == null) 
        {
            try {
            	examLibDao = getDao(ExamLib.class);
            } catch (SQLException e)
            {
            	Log.d(logTag, e.getMessage());
            }
        }
        return examLibDao;
    }
   	
   	public ExamSubjectDao getExamSubjectDao() 
   	{
        if (examSubjectDao == null) 
        {
            try {
            	examSubjectDao = getDao(ExamSubject.class);
            } catch (SQLException e)
            {
            	Log.d(logTag, e.getMessage());
            }
        }
        return examSubjectDao;
    }

   	public PostFeedDao getPostFeedDao() 
   	{
        if (postFeedDao == null) 
        {
            try {
            	postFeedDao = getDao(PostFeedInfo.class);
            } catch (SQLException e)
            {
            	Log.d(logTag, e.getMessage());
            }
        }
        return postFeedDao;
    }
}
