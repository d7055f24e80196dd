/*
 * Exam category that is at once an ORMLite row in exam_category, a node parsed by Gson, and a
 * Groupable of ExamLib children. Only categoryId, title, url and superCategoryId are columns;
 * subCategories comes from the JSON sub_categories field, and libs is filled only through addChild
 * and addChildren.
 */
package com.renmeren.kaoba.datacache.dto;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.datacache.ExamCatgoryDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.lib.data.OrmDto;
import com.dratera.lib.pulltorefresh.Groupable;
import com.dratera.lib.task.GsonExclude;

import java.util.ArrayList;

@DatabaseTable(daoClass = ExamCatgoryDao.class, tableName = ExamCategory.TB_NAME)
public class ExamCategory extends OrmDto implements Groupable<ExamLib>{
    public static final String TB_NAME = "exam_category";
    public static final String CATEGORY_ID = "category_id";
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String SUPER_CATEGORY_ID = "super_category_id";
    public static final int ROOT_CAT_ID = -1;

    private static final long serialVersionUID = -9088810371778962933L;

    @DatabaseField(id = true, columnName = CATEGORY_ID)
    @SerializedName("category_id")
    public int categoryId;

    @DatabaseField(columnName = TITLE)
    @SerializedName("title")
    public String title;

    @DatabaseField(columnName = URL)
    @SerializedName("url")
    public String url;

    @DatabaseField(columnName = SUPER_CATEGORY_ID)
    public int superCategoryId;

    @SerializedName("sub_categories")
    public ArrayList<ExamCategory> subCategories;

    @GsonExclude
    public boolean selected;
    
    @GsonExclude
    private ArrayList<ExamLib> libs;

    @Override
    public String toString() {
        // Labels itself KBClassInfo and leaves out superCategoryId, selected and libs.
        return "KBClassInfo{" +
                "categoryId=" + categoryId +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", subCategories=" + subCategories +
                '}';
    }
    
    @Override
	public String getTitle() {
		return title;
	}

	@Override
	public ArrayList<ExamLib> getChildren() {
		// Null until the first addChild or addChildren call.
		return libs;
	}

	@Override
	public void addChild(ExamLib child) {
		// Null children are skipped, and the list is created on the first real add.
		if(child != null) {
			if(libs == null) {
				libs = new ArrayList<ExamLib>();
			}
			libs.add(child);			
		}
	}

	@Override
	public void addChildren(ArrayList<ExamLib> children) {
		if(libs == null) {
			libs = new ArrayList<ExamLib>();
		}
		// A null children list throws here, after libs has already been created.
		libs.addAll(children);
	}
}
