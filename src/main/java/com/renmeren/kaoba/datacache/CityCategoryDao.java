/*
 * Writes and reads the city_category table as a two-level tree, where provinces are stored with
 * super id -1 and each city points at its province's id. saveAreaInfo flattens the area list into
 * rows inside one transaction, findBySuperCategoryId reads one level back, and getCategoryHash
 * condenses the stored city ids into a single digest string.
 */
package com.renmeren.kaoba.datacache;

import android.text.TextUtils;

import com.renmeren.kaoba.datacache.dto.CityCategory;
import com.renmeren.kaoba.engine.dto.KBAreaInfo;
import com.renmeren.kaoba.engine.dto.KBCityInfo;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.lib.util.MD5;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CityCategoryDao extends BaseDaoImpl<CityCategory, Integer>
{

    public CityCategoryDao(Class<CityCategory> dataClass) throws SQLException
    {
        super(dataClass);
    }
    
    public CityCategoryDao(ConnectionSource connectionSource, Class<CityCategory> dataClass)
            throws SQLException
    {
        super(connectionSource, dataClass);
    }
    
    public CityCategoryDao(ConnectionSource connectionSource,
            DatabaseTableConfig<CityCategory> tableConfig) throws SQLException
    {
        super(connectionSource, tableConfig);
    }
    
    
    /**
     * A null list writes nothing. Example: a province 11 with cities 1101 and 1102 becomes three
     * rows, and both cities get super_category_id 11.
     */
    public void saveAreaInfo(final ArrayList<KBAreaInfo> areas)
    {
    	if (areas == null)
    		return;
    	
    	try {
			TransactionManager.callInTransaction(getConnectionSource(), new Callable<Void>() {
				public Void call() {
					for (KBAreaInfo area : areas) 
	    			{
	    				CityCategory p = new CityCategory();
	    				p.superCategoryId = -1; 
	    				p.categoryId = area.provinceId;
	    				p.title = area.provinceTitle;
	    				// A row that fails to save is skipped without notice, and the rest of the
	    				// loop still runs inside the same transaction.
	    				try {
							createOrUpdate(p);
						} catch (SQLException e) {}

	    				if (area.cities != null)
	    				{
	    					for (KBCityInfo city : area.cities) 
	    	    			{
	    						CityCategory c = new CityCategory();
	    						c.superCategoryId = p.categoryId; 
	    						c.categoryId = city.cityId;
	    						c.title = city.cityTitle;
	    						try {
									createOrUpdate(c);
								} catch (SQLException e) {}
	    	    			}
	    				}
	    				
	    			}
					
					return null;
				}
			});
		} catch (SQLException e) {}
    }
    
    /**
     * Gives the rows one level below superCatId, with -1 selecting provinces; the result is null
     * rather than an empty list if the query throws.
     */
    public List<CityCategory> findBySuperCategoryId(int superCatId) 
    {
    	List<CityCategory> result = null;
    	QueryBuilder<CityCategory, Integer> qb = queryBuilder();
        try {
        	Where<CityCategory, Integer> w = qb.where();
        	w.eq("super_category_id", superCatId);
        	result = w.query();
		} catch (SQLException e) {}
    	return result;
    }
    
    /**
     * Only rows whose super id is not -1 count, so provinces are left out. The ids are sorted
     * ascending, joined with "|" and hashed with MD5 in lower case, so ids 1102 and 1101 hash the
     * string "1101|1102". Returns null when no such row exists or the query fails.
     */
    public String getCategoryHash() 
    {
    	GenericRawResults<Object[]> raw = null;
    	List<String> chs = new ArrayList<String>();
		try {
			DataType[] columnTypes = { DataType.STRING };
			raw = queryRaw(String.format("SELECT %s FROM %s WHERE %s <> %d ORDER BY %s ASC", 
					"category_id", "city_category", "super_category_id", -1, "category_id"),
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
