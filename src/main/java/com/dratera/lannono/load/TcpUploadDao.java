/*
 * ORMLite DAO for TCP upload rows, holding the status changes that drive UploadService. Adding,
 * starting, finishing or failing an upload also posts a LoadUri change for the row's token, and
 * those changes are what the service observes to pick up its next row. Each method catches
 * SQLException rather than throwing it, returning -1 or null where it has a result.
 */
package com.dratera.lannono.load;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MLog;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TcpUploadDao extends BaseDaoImpl<TcpUploadInfo, Long> {

    private static final String logTag = "tcpupload";

    /**
     * ORMLite's DAO manager builds this class, named as daoClass on TcpUploadInfo, through one of
     * these constructors.
     */
    public TcpUploadDao(Class<TcpUploadInfo> dataClass) throws SQLException {
        super(dataClass);
    }

    public TcpUploadDao(ConnectionSource connectionSource, Class<TcpUploadInfo> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    public TcpUploadDao(ConnectionSource connectionSource, DatabaseTableConfig<TcpUploadInfo> tableConfig)
            throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Called while LoadDbHelper is built: any row still UPLOADING becomes PAUSED and is not picked
     * up again until startUpload marks it.
     */
    public void resetUploadingItems() {
        UpdateBuilder<TcpUploadInfo, Long> builder = updateBuilder();
        try {
            builder.where().eq(TcpUploadInfo.COL_STATUS, UploadStatus.STATUS_UPLOADING);
            builder.updateColumnValue(TcpUploadInfo.COL_STATUS, UploadStatus.STATUS_PAUSED);
            int count = builder.update();
            MLog.info(logTag, "reset " + count + " tcp up items");
        } catch (SQLException e) {
        }
    }

    /**
     * Returns null both when no row has this token and when the query fails.
     */
    public TcpUploadInfo findById(long token) {
        TcpUploadInfo info = null;
        try {
            info = queryForId(token);
        } catch (SQLException e) {
        }
        return info;
    }

    /**
     * Returns at most limit tokens of UPLOADING rows, lowest generated id first; null rather than
     * an empty list when none match or the query fails.
     */
    public List<Long> getUploadingTokens(int limit) {
        QueryBuilder<TcpUploadInfo, Long> builder = queryBuilder();
        try {
            builder.where().eq(TcpUploadInfo.COL_STATUS, UploadStatus.STATUS_UPLOADING);
            builder.orderBy(TcpUploadInfo.COL_TOKEN, true);
            builder.limit((long)limit);
            // Only the token column is read, so the other fields of the returned objects are left
            // unset.
            builder.selectColumns(TcpUploadInfo.COL_TOKEN);
            List<TcpUploadInfo> list = builder.query();
            if (list == null || list.size() < 1)
                return null;

            List<Long> result = new ArrayList<Long>();
            for (TcpUploadInfo info: list) {
                result.add(info.token);
            }
            return result;
        } catch (SQLException e) {
            MLog.error(logTag, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Returns the number of rows changed, 0 for an unknown token, -1 on error.
     */
    public int updateUploadedSize(long token, long size) {
        UpdateBuilder<TcpUploadInfo, Long> builder = updateBuilder();
        int count = -1;
        try {
            builder.where().eq(TcpUploadInfo.COL_TOKEN, token);
            builder.updateColumnValue(TcpUploadInfo.COL_UPLOADED_SIZE, size);
            count = builder.update();
        } catch (SQLException e) {
        }
        return count;
    }

    public long addUpload(TcpUploadInfo info) {
        try {
            // create fills the generated token into info, and both the notification URI and the
            // return value use it.
            int count = create(info);
            if (count > 0) {
                DataResolver.getInstance().notifyUriChanged(
                        LoadUri.buildUri(LoadUri.PATH_ADD, info.token), null);
                return info.token;
            }
        } catch (SQLException e) {
            MLog.error(logTag, e.getMessage(), e);
        }
        return -1;
    }

    /**
     * Notifies even when no row changed (count 0 or -1), so observers recheck either way.
     */
    public int startUpload(long token) {
        int count = updateStatus(token, UploadStatus.STATUS_UPLOADING);
        DataResolver.getInstance().notifyUriChanged(
                LoadUri.buildUri(LoadUri.PATH_START, token), null);
        return count;
    }

    /**
     * Finishing deletes the row rather than storing a finished status; the notification is skipped
     * if the delete throws.
     */
    public int finishUpload(long token) {
        int count = -1;
        try {
            // delete from db when upload finish
            count = deleteById(token);
            MLog.info(logTag, "finish " + token);
            DataResolver.getInstance().notifyUriChanged(
                    LoadUri.buildUri(LoadUri.PATH_FINISH, token), null);
        } catch (SQLException e) {
        }
        return count;
    }

    /**
     * type is written as the new status, e.g. STATUS_FILE_MISSING or STATUS_PAUSED from
     * UploadService; any value but UPLOADING keeps the row out of getUploadingTokens.
     */
    public int failUpload(long token, int type) {
        int count = updateStatus(token, type);
        DataResolver.getInstance().notifyUriChanged(
                LoadUri.buildUri(LoadUri.PATH_FAIL, token), null);
        return count;
    }

    public int pauseUploadsForOwner(long uid) {
        UpdateBuilder<TcpUploadInfo, Long> builder = updateBuilder();
        int count = -1;
        try {
            // A negative uid adds no where clause, so every row in the table is paused.
            if (uid >= 0)
                builder.where().eq(TcpUploadInfo.COL_OWNER_ID, uid);
            builder.updateColumnValue(TcpUploadInfo.COL_STATUS, UploadStatus.STATUS_PAUSED);
            count = builder.update();
        } catch (SQLException e) {
        }
        return count;
    }

    /**
     * Reads the matching rows before deleting them, because their fileName values are needed
     * afterwards to remove the local files. Returns the deleted row count and posts no change
     * notification.
     */
    public int removeUploadsForOwner(long uid) {
        QueryBuilder<TcpUploadInfo, Long> builder = queryBuilder();
        int count = -1;
        try {
            if (uid >= 0)
                builder.where().eq(TcpUploadInfo.COL_OWNER_ID, uid);
            List<TcpUploadInfo> list = builder.query();

            DeleteBuilder<TcpUploadInfo, Long> delBuilder = deleteBuilder();
            if (uid >= 0)
                delBuilder.where().eq(TcpUploadInfo.COL_OWNER_ID, uid);
            count = delBuilder.delete();

            if (list != null) {
                for (TcpUploadInfo info: list) {
                    // Each file is tried on its own, so one bad path doesn't stop the rest.
                    try {
                        File f = new File(info.fileName);
                        if (f.exists()) {
                            f.delete();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (SQLException e) {
        }
        return count;
    }

    /**
     * Shared by startUpload and failUpload; returns rows changed or -1.
     */
    private int updateStatus(long token, int status) {
        UpdateBuilder<TcpUploadInfo, Long> builder = updateBuilder();
        int count = -1;
        try {
            builder.where().eq(TcpUploadInfo.COL_TOKEN, token);
            builder.updateColumnValue(TcpUploadInfo.COL_STATUS, status);
            count = builder.update();
        } catch (SQLException e) {
        }
        return count;
    }
}
