/*
 * Data access for the download_info table on an ORMLite base DAO keyed by the Long token. It finds
 * pending tokens, looks up and inserts rows, writes range progress, and deletes rows by owner
 * along with their files on disk. SQLExceptions are caught, never thrown, so lookups give null and
 * writes give -1.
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

public class HttpDownloadDao extends BaseLoadDao<HttpDownloadInfo> {

    final static private String TAG = "loaddaodown";

    public HttpDownloadDao(Class<HttpDownloadInfo> dataClass) throws SQLException {
        super(dataClass);
    }

    public HttpDownloadDao(ConnectionSource connectionSource, Class<HttpDownloadInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public HttpDownloadDao(ConnectionSource connectionSource,
                                 DatabaseTableConfig<HttpDownloadInfo> tableConfig)
            throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * 查找等待未下载完成的指定数量的下载，下载待下载状态
     *
     * @param count 数量
     * @return ，如果没有查出数据，则返回NULL：
     */
    public List<Long> queryPendingTokens(int count, ArrayList<Long> exclusion) {
        // Selects status 10 rows, skips tokens in exclusion, orders by ftoken ascending and takes
        // at most count. It returns null, not an empty list, when nothing matches or the query
        // fails.
        MLog.debug(TAG, "getFileDownloadInfo");
        List<Long> infos = null;
        QueryBuilder<HttpDownloadInfo, Long> builder = queryBuilder();
        try {
            Where<HttpDownloadInfo, Long> where = builder.where().eq("status", 10);
            // The NOT IN clause is added only for a non-empty list, so a null or empty exclusion
            // filters nothing.
            if (exclusion != null && !exclusion.isEmpty()) {
                where.and().notIn("ftoken", exclusion);
            }
            builder.orderBy("ftoken", true);
            builder.limit((long) count);
            List<HttpDownloadInfo> results = builder.query();
            if (results != null && results.size() >= 1) {
                infos = new ArrayList<Long>();
                for (HttpDownloadInfo info : results) {
                    infos.add(info.token);
                }
            }
        } catch (SQLException e) {
        }
        return infos;
    }

    /**
     * 根据id查找下载
     */
    public HttpDownloadInfo queryByToken(long token) {
        // Returns null both for a missing token and when queryForId throws.
        MLog.debug(TAG, "getDownloadInfo by token " + token);
        HttpDownloadInfo info = null;
        try {
            info = queryForId(token);
        } catch (SQLException e) {
        }
        return info;
    }

    /**
     * 插入一条下载信息, 到下载列表中
     *
     * @return 添加数据成功后的id
     */
    public long insertInfo(HttpDownloadInfo info) {
        MLog.debug(TAG, "insertDownloadInfo  ");
        long id = -1;
        try {
            // id becomes info.token only after create succeeds; a failed create leaves -1 and is
            // not logged.
            create(info);
            id = info.token;
        } catch (SQLException e) {
        }

        return id;
    }

    /**
     * 更新下载数据
     */
    public int updateProgress(HttpDownloadInfo info) {
        // Writes only end_index and total_size for the matching ftoken and returns the number of
        // rows updated; a null info or an SQLException gives -1.
        int id = -1;
        if (info != null) {
            MLog.debug(TAG, "updateDownSize  ");
            UpdateBuilder<HttpDownloadInfo, Long> builder = updateBuilder();
            try {
                builder.where().eq("ftoken", info.token);
                builder.updateColumnValue(HttpDownloadInfo.COL_DOWN_SIZE, info.endIndex);
                builder.updateColumnValue(HttpDownloadInfo.COL_TOTAL_SIZE, info.totalSize);
                id = builder.update();
            } catch (SQLException e) {
                MLog.error(TAG, e.getMessage(), e);
            }
        }
        return id;
    }

    /**
     * A negative ownerId adds no WHERE clause, so every row is deleted. Rows are read before the
     * delete so their file paths are still known, and each existing file is then removed. Returns
     * the deleted row count, or -1 if the query or the delete throws.
     */
    public int deleteByOwner(long ownerId){
        MLog.debug(TAG, "delete by uid " + ownerId);
        int count = 0;
        QueryBuilder<HttpDownloadInfo, Long> querybuilder = queryBuilder();
        try {
            if (ownerId >= 0) {
                querybuilder.where().eq("owner_id", ownerId);
            }
            List<HttpDownloadInfo> tobeDel = querybuilder.query();
            DeleteBuilder<HttpDownloadInfo, Long> builder = deleteBuilder();
            if (ownerId >= 0) {
                builder.where().eq("owner_id", ownerId);
            }
            count = builder.delete();

            if (tobeDel != null) {
                for (HttpDownloadInfo deled : tobeDel) {
                    // A null filePath makes new File throw NullPointerException, which this catch
                    // absorbs along with any delete error, so one file cannot stop the loop.
                    try {
                        File file = new File(deled.filePath);
                        if (file.exists())
                            file.delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (SQLException e) {
            count = -1;
        }

        return count;
    }
}
