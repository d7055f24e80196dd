/*
 * Persistent row for one HTTP download in download_info, adding a remote id, the index reached so
 * far, the total size and an extra argument to BaseLoadInfo. The download manager overwrites
 * endIndex and totalSize from each range response.
 */
package com.dratera.lib.load;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = HttpDownloadDao.class, tableName = HttpDownloadInfo.TABLE_NAME)
public class HttpDownloadInfo extends BaseLoadInfo {
    private static final long serialVersionUID = 1L;

    final public static String TABLE_NAME = "download_info";

    /** 远程id */
    final public static String COL_REMOTE_ID = "remote_id";
    @DatabaseField(columnName = COL_REMOTE_ID)
    public String hashCode;

    /** 已下载大小 */
    final public static String COL_DOWN_SIZE = "end_index";
    @DatabaseField(columnName = COL_DOWN_SIZE)
    public long endIndex;

    /** 文件总大小 */
    final public static String COL_TOTAL_SIZE = "total_size";
    @DatabaseField(columnName = COL_TOTAL_SIZE)
    public long totalSize;

    /** 附加参数 */
    @DatabaseField(columnName = "arg")
    public String arg;
}
