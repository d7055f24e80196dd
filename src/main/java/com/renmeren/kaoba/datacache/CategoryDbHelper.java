/*
 * Keeps the exam and city category tables in a database file named by categoryDbName, through
 * ORMLite. One lazily built instance, created from IMService.context, hands out cached DAOs for
 * the two tables, and onCreate makes both tables the first time the file is opened. close ends the
 * connection and clears the cached DAOs, so the getters fetch new ones afterwards.
 */
package com.renmeren.kaoba.datacache;

import com.renmeren.kaoba.R;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renmeren.kaoba.datacache.dto.CityCategory;
import com.renmeren.kaoba.datacache.dto.ExamCategory;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dratera.lannono.services.IMService;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;

/** 分类 数据库
 */
public class CategoryDbHelper extends OrmLiteSqliteOpenHelper
{
    private static final String logTag   = "CategoryDbHelper";
    private static final int    dbVersion          = 1;
    public static final String categoryDbName = "kb_category";
    private ExamCatgoryDao examCatDao;
    private CityCategoryDao cityCategoryDao;
    
    private static volatile CategoryDbHelper instance = null;
    
    
    /**
     * Double-checked locking on the volatile field, so only the first callers take the lock; the
     * lock object is ExamDbHelper.class, which ExamDbHelper.getInstance also locks on.
     */
    public static CategoryDbHelper getInstance()
    {
        if (instance == null)
        {
            synchronized (ExamDbHelper.class)
            {
                if (instance == null)
                    instance = new CategoryDbHelper(IMService.context);
            }
        }
        return instance;
    }
    
    private CategoryDbHelper(Context context)
    {
        // last argument is the raw resource id of the ORMLite config file
        super(context, categoryDbName, null, dbVersion, R.raw.ormlite_category_config);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource cs)
    {
        try
        {
	        // If this create throws, the city table below is not attempted and the exception is
	        // only printed.
	        TableUtils.createTable(cs, ExamCategory.class);
	        TableUtils.createTable(cs, CityCategory.class);
        }
        catch (SQLException e)
        {
			e.printStackTrace();
		}
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
            int oldVersion, int newVersion)
    {        
    }
	
	@Override
	public void close() {
		super.close();
		examCatDao = null;
		cityCategoryDao = null;
	}
	
   	/**
   	 * Returns null when getDao fails; the failure is only logged, and the next call tries again.
   	 */
   	public CityCategoryDao getCityCategoryDao() 
   	{
        if (cityCategoryDao == null) 
        {
            try {
            	cityCategoryDao = getDao(CityCategory.class);
            } catch (SQLException e) {
            	MLog.debug(logTag, e.getMessage());
            }
        }
        return cityCategoryDao;
    }
   	
   	public ExamCatgoryDao getExamCatDao() 
   	{
        if (examCatDao == null) 
        {
            try {
            	examCatDao = getDao(ExamCategory.class);
            } catch (SQLException e) {
            	MLog.debug(logTag, e.getMessage());
            }
        }
        return examCatDao;
    }
}
