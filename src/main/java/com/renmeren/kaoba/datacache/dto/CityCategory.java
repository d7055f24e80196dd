/*
 * ORMLite entity for the city_category table, keyed by category_id, whose super_category_id holds
 * the id of a parent category. getSubCategories loads the children on first call through the
 * CityCategoryDao from CategoryDbHelper and keeps them in mSubCategories, which has no column and
 * so is never stored.
 */
package com.renmeren.kaoba.datacache.dto;

import com.renmeren.kaoba.datacache.CategoryDbHelper;
import com.renmeren.kaoba.datacache.CityCategoryDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.lib.data.OrmDto;

import java.util.List;

@DatabaseTable(daoClass = CityCategoryDao.class, tableName = CityCategory.TB_NAME)
public class CityCategory extends OrmDto {
    public static final String TB_NAME = "city_category";
    public static final int ROOT_CAT_ID = -1;
    public static final String CATEGORY_ID = "category_id";
    public static final String TITLE = "title";
    public static final String SUPER_CATEGORY_ID = "super_category_id";

    private static final long serialVersionUID = -5749629611731536338L;

    @DatabaseField(id = true, columnName = CATEGORY_ID)
    public int categoryId;

    @DatabaseField(columnName = TITLE)
    public String title;

    @DatabaseField(columnName = SUPER_CATEGORY_ID)
    public int superCategoryId;

    private List<CityCategory> mSubCategories;

    public List<CityCategory> getSubCategories() {
        // Only a non-null result is reused; a null from the DAO means the next call queries again.
        if (mSubCategories != null) {
            return mSubCategories;
        }

        mSubCategories = CategoryDbHelper.getInstance().getCityCategoryDao().findBySuperCategoryId(categoryId);
        return mSubCategories;
    }
}
