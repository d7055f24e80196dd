/*
 * ORMLite DAO for PostFeedInfo rows that adds two queries to BaseLoadDao. The constructors only
 * pass their arguments to the base class.
 */
package com.renmeren.kaoba.dto.group;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.lib.load.BaseLoadDao;

import java.sql.SQLException;
import java.util.List;

public class PostFeedDao extends BaseLoadDao<PostFeedInfo> {

	public List<PostFeedInfo> listByGroup(long groupid) {
		QueryBuilder<PostFeedInfo, Long> queryBuilder = queryBuilder();
		List<PostFeedInfo> dataList = null;
		try {
			// Rows with status 30 are left out and the rest come back in ascending ftoken order;
			// an SQLException leaves the result null rather than an empty list.
			queryBuilder.where()
					.ne("status", 30)
					.and().eq(PostFeedInfo.COL_GROUP_ID, groupid);
			queryBuilder.orderBy("ftoken", true);
			dataList = queryBuilder.query();
		} catch (SQLException e) {
		}
		return dataList;
	}

	public PostFeedInfo findByUploadToken(long uploadToken) {
		QueryBuilder<PostFeedInfo, Long> queryBuilder = queryBuilder();
		PostFeedInfo info = null;
		try {
			// queryForFirst gives the first match or null; a query error also yields null, so
			// callers cannot tell the two cases apart.
			queryBuilder.where().eq(PostFeedInfo.COL_UPLOAD_TOKEN, uploadToken);
			info = queryBuilder.queryForFirst();
		} catch (SQLException e) {
		}
		return info;
	}

	public PostFeedDao(Class<PostFeedInfo> dataClass) throws SQLException {
		super(dataClass);
	}

	public PostFeedDao(ConnectionSource connectionSource,
			Class<PostFeedInfo> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public PostFeedDao(ConnectionSource connectionSource,
			DatabaseTableConfig<PostFeedInfo> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}

}
