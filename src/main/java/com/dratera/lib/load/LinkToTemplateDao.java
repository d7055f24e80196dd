/*
 * Reads and writes link-to-template rows through ORMLite, with the ftoken column as key and status
 * and owner_id as the other filters. Each method builds one query, update or delete and swallows
 * SQLException, returning -1 or null instead. deleteByOwner also removes the files named in the
 * rows it deletes.
 */
package com.dratera.lib.load;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.lib.util.MLog;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LinkToTemplateDao extends BaseLoadDao<LinkToTemplateInfo> {

	private static final String TAG = "download";

	public LinkToTemplateDao(Class<LinkToTemplateInfo> dataClass)
			throws SQLException {
		super(dataClass);
	}

	public LinkToTemplateDao(ConnectionSource connectionSource,
			Class<LinkToTemplateInfo> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public LinkToTemplateDao(ConnectionSource connectionSource,
			DatabaseTableConfig<LinkToTemplateInfo> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * Moves every row with status 10 to status 20; the count is only logged, and errors are
	 * ignored.
	 */
	@Override
	public void resetDownloadingItems() {

		UpdateBuilder<LinkToTemplateInfo, Long> builder = this
				.updateBuilder();

		try {
			builder.where().eq("status", 10);
			builder.updateColumnValue("status", 20);

			int count = builder.update();
			MLog.debug(TAG, "reset " + count + " download items");
		} catch (SQLException e) {
		}
	}

	/**
	 * Returns ftokens of status-10 rows in ascending order, at most count of them, skipping the
	 * excluded tokens. E.g. count 2, status-10 rows 5, 7 and 9, exclude [5] gives [7, 9]. No match
	 * or an SQLException gives null, not an empty list.
	 */
	public List<Long> queryPendingTokens(int count, ArrayList<Long> tokensToExclude) {

		List<LinkToTemplateInfo> infos = null;
		List<Long> tokens = null;
		QueryBuilder<LinkToTemplateInfo, Long> qb = this.queryBuilder();
		try {
			Where<LinkToTemplateInfo, Long> where = qb.where();

			where.eq("status", 10);
			// The notIn filter is added only when there are tokens to exclude.
			if (tokensToExclude != null && !tokensToExclude.isEmpty()) {
				where.and().notIn("ftoken", tokensToExclude);
			}

			qb.orderBy("ftoken", true);
			qb.limit(Long.valueOf(count));
			infos = qb.query();

			if (infos != null && infos.size() >= 1) {
				tokens = new ArrayList<Long>();
				for (LinkToTemplateInfo info : infos)
					tokens.add(info.token);
			}
		} catch (SQLException e) {

		}

		return tokens;
	}

	public LinkToTemplateInfo queryInfo(long token) {
		LinkToTemplateInfo nfoRes;
		try {
			nfoRes = this.queryForId(token);
		} catch (SQLException e) {
			nfoRes = null;
		}
		return nfoRes;
	}

	/**
	 * Returns info.token as it stands after create, or -1 if create throws.
	 */
	public long addInfo(LinkToTemplateInfo info) {
		long token = -1;
		try {
			this.create(info);
			token = info.token;
		} catch (SQLException e) {

		}
		return token;
	}

	/**
	 * A null info, or a failed update, gives -1.
	 */
	public int updateInfo(LinkToTemplateInfo info) {
		int nRet = -1;
		if (info != null) {
			try {
				nRet = super.update(info);
			} catch (SQLException e) {
			}
		}
		return nRet;
	}

	/**
	 * A negative ownerId adds no where clause, so every row is set to status 20.
	 */
	public int resetStatusByOwner(long ownerId) {
		UpdateBuilder<LinkToTemplateInfo, Long> builder = this
				.updateBuilder();

		int nRet = -1;
		try {

			if (ownerId >= 0) {
				builder.where().eq("owner_id", ownerId);
			}

			builder.updateColumnValue("status", 20);

			nRet = builder.update();

		} catch (SQLException e) {
		}
		return nRet;
	}

	/**
	 * Rows are read before the delete so their file paths are still known afterwards. A negative
	 * ownerId deletes all rows and their files. The count is the number of rows deleted; if a
	 * query or the delete throws, no file is removed and -1 is returned.
	 */
	public int deleteByOwner(long ownerId) {
		QueryBuilder<LinkToTemplateInfo, Long> builderQuery = this
				.queryBuilder();

		int count = -1;
		try {
			if (ownerId >= 0) {
				builderQuery.where().eq("owner_id", ownerId);
			}

			List<LinkToTemplateInfo> infoList = builderQuery.query();
			DeleteBuilder<LinkToTemplateInfo, Long> builderDelete = this
					.deleteBuilder();
			if (ownerId >= 0) {
				builderDelete.where().eq("owner_id", ownerId);
			}
			count = builderDelete.delete();

			// delete file
			if (infoList != null) {
				// A failure to remove one file does not stop the loop or change the returned
				// count.
				for (LinkToTemplateInfo info : infoList) {
					try {
						File file = new File(info.filePath);
						if (file.exists()) {
							file.delete();
						}
					} catch (Exception e) {
						// ignore exception while deleting file
					}
				}
			}
		} catch (SQLException e) {
		}
		return count;
	}

	/**
	 * set new status for the given task.<br>
	 * if the task has been in new state, there is no effect.
	 * 
	 * @param token
	 * @param status
	 * @return number of tasks updated
	 */
	public int setStatusByToken(long token, int status) {
		UpdateBuilder<LinkToTemplateInfo, Long> builder = this
				.updateBuilder();

		int nRet = -1;
		try {
			// Matches on ftoken, the same column queryPendingTokens returns.
			builder.where().eq("ftoken", token);
			builder.updateColumnValue("status", status);

			nRet = builder.update();

		} catch (SQLException e) {
		}
		return nRet;
	}

	/**
	 * set new status for the given task.<br>
	 * if the task has been in new state, there is no effect.
	 * 
	 * @param ownerId
	 * @param status
	 * @return number of tasks updated
	 */
	public int setStatusByOwner(long ownerId, int status) {
		UpdateBuilder<LinkToTemplateInfo, Long> builder = this
				.updateBuilder();

		int nRet = -1;
		try {
			// owner_id can match several rows, and all of them get the new status.
			builder.where().eq("owner_id", ownerId);
			builder.updateColumnValue("status", status);

			nRet = builder.update();

		} catch (SQLException e) {
		}
		return nRet;
	}
}
