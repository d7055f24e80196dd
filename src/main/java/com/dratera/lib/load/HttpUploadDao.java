/*
 * Data access for http_upload_info rows on ORMLite, keyed by the Long token, with the same
 * operations as HttpNewUploadDao. These are pending selection by priority and token, block
 * progress, status changes by token or owner, and deletes that also remove files. SQLExceptions
 * are caught, and methods that return a value give null or -1 instead.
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

public class HttpUploadDao extends BaseLoadDao<HttpUploadInfo> {

    final static private String TAG = "httpupload";

    public HttpUploadDao(Class<HttpUploadInfo> dataClass) throws SQLException {
        super(dataClass);
    }

    public HttpUploadDao(ConnectionSource connectionSource, Class<HttpUploadInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public HttpUploadDao(ConnectionSource connectionSource,
                               DatabaseTableConfig<HttpUploadInfo> tableConfig)
            throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Moves all status 10 rows to status 20 in one update; only the count is logged.
     */
    @Override
    public void resetUploads() {
        // 将上传中的条目重置为失败状态
        UpdateBuilder<HttpUploadInfo, Long> resetBuilder = updateBuilder();
        try {
            resetBuilder.where().eq("status", 10);
            resetBuilder.updateColumnValue("status", 20);
            int resetCount = resetBuilder.update();
            MLog.debug(TAG, "reset " +resetCount+" http up items");
        } catch (SQLException e) {
        }
    }

    /**
     * Selects status 10 rows ordered by priority and then token, at most count. Returns null, not
     * an empty list, when nothing matches or the query fails.
     */
    public List<Long> queryPendingTokens(int count, ArrayList<Long> exclusiveTokens) {
        List<Long> infos = null;
        QueryBuilder<HttpUploadInfo, Long> builder = queryBuilder();
        try {
            Where<HttpUploadInfo, Long> where = builder.where().eq("status", 10);
            if(exclusiveTokens != null)
            {
                // One AND ftoken <> clause per excluded token; a null or empty list adds none.
                for(Long token : exclusiveTokens)
                {
                    where.and().ne("ftoken",token);
                }
            }
            builder.orderBy("priority", true);
            builder.orderBy("ftoken", true);
            builder.limit((long) count);
            List<HttpUploadInfo> results = builder.query();
            if ( results != null && results.size() >= 1) {
                infos =  new ArrayList<Long>();
                for (HttpUploadInfo info : results) {
                    infos.add(info.token);
                }
            }
        } catch (SQLException e) {
        }
        return infos;
    }

    /**
     * 根据id查找上传
     */
    public HttpUploadInfo queryByToken( long token) {
        // Stays null both for a missing row and when queryForId throws.
        HttpUploadInfo info = null;
        try {
            info = queryForId(token);
        } catch (SQLException e) {
        }
        return info;
    }

    /**
     * Returns info.token after create succeeds; on failure it prints the stack trace and returns
     * -1.
     */
    public long insertInfo(HttpUploadInfo info) {
        long id = -1;
        try {
            create(info);
            id = info.token;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Writes block to the curBlock column for the token; returns the rows changed, or -1.
     */
    public int setCurrentBlock(long token, int block) {
        int id = -1;
        UpdateBuilder<HttpUploadInfo, Long> builder = updateBuilder();
        try {
            builder.where().eq("ftoken", token);
            builder.updateColumnValue(HttpUploadInfo.COL_CUR_BLOCK, block);
            id = builder.update();
        } catch (SQLException e) {
        }

        return id;
    }

    /**
     * A negative ownerId adds no WHERE clause, so every row gets status 20; returns the rows
     * changed, or -1.
     */
    public int resetByOwner(long ownerId) {
        UpdateBuilder<HttpUploadInfo, Long> resetBuilder = updateBuilder();
        int resetCount = -1;
        try {
            if (ownerId >= 0) {
                resetBuilder.where().eq("owner_id",
                        ownerId);
            }
            resetBuilder.updateColumnValue("status", 20);
            resetCount = resetBuilder.update();

        } catch (SQLException e) {
        }
        return resetCount;
    }

    /**
     * Rows are read before deleting so their file paths survive the delete; a negative ownerId
     * covers all rows. Returns the deleted count, or -1 on SQLException.
     */
    public int deleteByOwner(long ownerId) {
        int count = 0;
        QueryBuilder<HttpUploadInfo, Long> querybuilder = queryBuilder();
        try {
            if (ownerId >= 0) {
                querybuilder.where().eq("owner_id", ownerId);
            }
            List<HttpUploadInfo> tobeDel = querybuilder.query();
            DeleteBuilder<HttpUploadInfo, Long> builder = deleteBuilder();
            if (ownerId >= 0) {
                builder.where().eq("owner_id", ownerId);
            }
            count = builder.delete();

            if(tobeDel!=null)
            {
                for(HttpUploadInfo deled : tobeDel)
                {
                    // A null filePath or a failing delete is absorbed here, so the loop goes on to
                    // the remaining files.
                    try {
                        File file = new File(deled.filePath);
                        if(file.exists())
                            file.delete();
                    }catch (Exception e){}
                }
            }
        } catch (SQLException e) {
            count = -1;
        }

        return count;
    }

    /**
     * Sets the status for one token; returns the rows changed (0 if absent), or -1 on error.
     */
    public int updateStatusByToken(long token, int status) {
        int id = -1;
        UpdateBuilder<HttpUploadInfo, Long> builder = updateBuilder();
        try {
            builder.where().eq("ftoken", token);
            builder.updateColumnValue("status", status);
            id = builder.update();
        } catch (SQLException e) {
        }

        return id;
    }

    /**
     * Always filters on owner_id, unlike resetByOwner, so no value of uid selects every row.
     */
    public int updateStatusByOwner(long uid, int status) {
        int id = -1;
        UpdateBuilder<HttpUploadInfo, Long> builder = updateBuilder();
        try {
            builder.where().eq("owner_id", uid);
            builder.updateColumnValue("status", status);
            id = builder.update();
        } catch (SQLException e) {
        }

        return id;
    }
}
