/*
 * Saves and reads the exam_category table as a tree of any depth, where each row stores its
 * parent's categoryId in superCategoryId and top-level rows store -1. saveCategories walks the
 * nested subCategories lists recursively inside one transaction. findBySuperCategoryId and
 * getCategoryById read rows back, and getCategoryHash reduces the non-top-level ids to one MD5
 * string.
 */
package com.renmeren.kaoba.datacache;

import android.text.TextUtils;

import com.renmeren.kaoba.datacache.dto.ExamCategory;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.lib.util.MD5;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ExamCatgoryDao extends BaseDaoImpl<ExamCategory, Integer>
{
	private static final String	logTag	= "catdao";

	public ExamCatgoryDao(Class<ExamCategory> dataClass) throws SQLException {
		super(dataClass);
	}

	public ExamCatgoryDao(ConnectionSource connectionSource,
			Class<ExamCategory> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public ExamCatgoryDao(ConnectionSource connectionSource,
			DatabaseTableConfig<ExamCategory> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * Example: root 10 holding 20, which holds 30, gives rows 10 under -1, 20 under 10 and 30
	 * under 20. A null list saves nothing.
	 */
	public void saveCategories(final ArrayList<ExamCategory> categories) 
	{
    	try {
			TransactionManager.callInTransaction(getConnectionSource(), new Callable<Void>() {
				public Void call() {
					saveCategoryTree(-1, categories);
					return null;
				}
			});
		} catch (SQLException e) {}
	}

    /**
     * Writes superCategoryId into the passed objects themselves before saving them. A row whose
     * save fails is logged and skipped, but its children are still saved under its id.
     */
    final void saveCategoryTree(int superId, ArrayList<ExamCategory> list)
    {
		if (list != null) {
			for (ExamCategory cat : list) 
			{
				cat.superCategoryId = superId;
				try {
					createOrUpdate(cat);
				} catch (SQLException e) {
					MLog.debug(logTag, e.getMessage(), e);
				}

				if (cat.subCategories != null) {
					saveCategoryTree(cat.categoryId, cat.subCategories);
				}
			}
		}
    }
    
    /**
     * Returns null, not an empty list, when the query throws.
     */
    public List<ExamCategory> findBySuperCategoryId(int superCatId) 
    {
    	List<ExamCategory> result = null;
    	QueryBuilder<ExamCategory, Integer> qb = queryBuilder();
        try {
        	Where<ExamCategory, Integer> w = qb.where();
        	w.eq("super_category_id", superCatId);
        	result = w.query();
		} catch (SQLException e) {
			MLog.debug(logTag, e.getMessage(), e);
		}
    	return result;
    }
    
    /**
     * Gives null both when no row has this id and when the lookup throws.
     */
    public ExamCategory getCategoryById(int catId)
    {
		try {
			ExamCategory cat = queryForId(catId);
			if (cat != null) {
				return cat;
			}
		} catch (SQLException e) {
			MLog.error(logTag, e.getMessage(), e);
		}

		return null;
    }
    
    /**
     * Same digest as CityCategoryDao.getCategoryHash, but over exam_category: non-top-level ids in
     * ascending order are joined with "|", as in "20|30", then hashed with MD5 in lower case.
     * Returns null if there are no such ids or the query fails.
     */
    public String getCategoryHash() 
    {
    	GenericRawResults<Object[]> raw = null;
    	List<String> chs = new ArrayList<String>();
		try {
			DataType[] columnTypes = { DataType.STRING };
			raw = queryRaw(String.format("SELECT %s FROM %s WHERE %s <> %d ORDER BY %s ASC", 
					"category_id", "exam_category", "super_category_id", -1, "category_id"), 
					columnTypes);
	 		for (Object[] row : raw) 
	 		{
	 			chs.add((String)row[0]);
	        }
			raw.close();
		} catch (SQLException e) {}
		
		if (chs.size() > 0) {
			String all = TextUtils.join("|", chs);
			return MD5.getMD5(all).toLowerCase();
		}
		return null;
    }
}
