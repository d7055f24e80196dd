package com.dratera.lib.load;

import com.j256.ormlite.field.DatabaseField;
import com.dratera.lib.data.OrmDto;

/**
 * Columns shared by every load task row. The token is the row id handed back to callers.
 */
public class BaseLoadInfo extends OrmDto {
	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "ftoken", generatedId = true)
	public long token;

	/**
	 * 10 pending or running, 15 paused, 20 failed, 30 finished.
	 */
	@DatabaseField(columnName = "status")
	public int status = 10;

	@DatabaseField(columnName = "file_path")
	public String filePath;

	@DatabaseField(columnName = "owner_id")
	public long ownerId;

	@DatabaseField(columnName = "priority")
	public int priority;

	/**
	 * Percent done. Rows that know their size override this.
	 */
	public int percent() {
		return status == 30 ? 100 : 0;
	}
}
