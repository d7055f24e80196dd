package com.dratera.lib.load;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.io.File;
import java.sql.SQLException;

/**
 * DAO base of the load tables. Errors are reported as -1 instead of thrown.
 */
public class BaseLoadDao<T extends BaseLoadInfo> extends BaseDaoImpl<T, Long> {

	protected BaseLoadDao(Class<T> dataClass) throws SQLException {
		super(dataClass);
	}

	protected BaseLoadDao(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	protected BaseLoadDao(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * Called when the database opens, for uploads left running by an earlier process.
	 */
	public void resetUploads() {
	}

	/**
	 * Called when the database opens, for downloads left running by an earlier process.
	 */
	public void resetDownloadingItems() {
	}

	public int setStatusByToken(long token, int status) {
		return setStatusWhere("ftoken", token, status);
	}

	public int setStatusByOwner(long ownerId, int status) {
		return setStatusWhere("owner_id", ownerId, status);
	}

	private int setStatusWhere(String column, long value, int status) {
		UpdateBuilder<T, Long> builder = updateBuilder();
		try {
			builder.where().eq(column, value);
			builder.updateColumnValue("status", status);
			return builder.update();
		} catch (SQLException e) {
			return -1;
		}
	}

	/**
	 * Deletes the row of a task and its file. Returns the rows deleted, -1 on error.
	 */
	public int deleteByToken(long token) {
		try {
			T info = queryForId(token);
			if (info != null && info.filePath != null) {
				new File(info.filePath).delete();
			}
			return deleteById(token);
		} catch (SQLException e) {
			return -1;
		}
	}

	/**
	 * Percent done of one row, -1 when it is missing.
	 */
	public int getProgress(long token) {
		try {
			T info = queryForId(token);
			return info == null ? -1 : info.percent();
		} catch (SQLException e) {
			return -1;
		}
	}
}
