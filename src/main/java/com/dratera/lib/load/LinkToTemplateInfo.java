/*
 * ORMLite entity for the link_to_template_info table, stored through LinkToTemplateDao, that adds
 * a link's URL, title, first image and summary to BaseLoadInfo's columns.
 */
package com.dratera.lib.load;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = LinkToTemplateDao.class, tableName = "link_to_template_info")
public class LinkToTemplateInfo extends BaseLoadInfo {

	/**
	 * Repeats the table name given in the annotation, so both must change together.
	 */
	public static final String TABLE_NAME = "link_to_template_info";

	private static final long serialVersionUID = 1L;

	public static final String COL_TITLE = "title";

	public static final String COL_IMAGE_URL = "img_url";

	public static final String COL_SUMMARY = "summary";

	public static final String COL_LINK_URL = "link_url";

	@DatabaseField(columnName = COL_TITLE)
	public String linkTitle;

	@DatabaseField(columnName = COL_IMAGE_URL)
	public String linkFirstImg;

	@DatabaseField(columnName = COL_SUMMARY)
	public String linkSummary;

	@DatabaseField(columnName = COL_LINK_URL)
	public String linkUrl;

}
