/*
 * Persistent row for one HTTP upload in http_upload_info. On top of BaseLoadInfo it holds the
 * target (uploadType, receiveUid, tagId), file details, block progress and display fields. percent
 * turns the block counters into a whole-number percentage, and toString summarizes the row.
 */
package com.dratera.lib.load;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Locale;

@DatabaseTable(daoClass = HttpUploadDao.class, tableName = HttpUploadInfo.TABLE_NAME)
public class HttpUploadInfo extends BaseLoadInfo{
    public static final String TABLE_NAME = "http_upload_info";
    private static final long serialVersionUID = 1L;



    /**
     * 上传类型,TYPE_CHAT TYPE_GROUP TYPE_FEED
     */
    @DatabaseField(columnName = "uploadType")
    public int uploadType;

    /**
     * 源
     */
    final public static int TYPE_CHAT = 0;
    final public static int TYPE_GROUP = 1;
    final public static int TYPE_FEED = 2;

    /**
     * 对方的id
     */
    @DatabaseField(columnName = "receiveUid")
    public long receiveUid;

    /**
     * 标签id
     */
    @DatabaseField(columnName = "tagId")
    public long tagId;

    @DatabaseField(columnName = "type")
    public int type;


    /**
     * 文件名
     */
    @DatabaseField(columnName = "fileName")
    public String fileName;


    /**
     * 文件的hash值
     */
    @DatabaseField(columnName = "hashCode")
    public String hashCode;

    /**
     * 文件扩展名
     */
    @DatabaseField(columnName = "fileExt")
    public String fileExt;

    @DatabaseField(columnName = "dataTime")
    public long dataTime;


    @DatabaseField(columnName = "content")
    public String content;



    /**
     * 块等信息
     */
    @DatabaseField(columnName = COL_CUR_BLOCK)
    public int curBlock;
    /**
     * Column name for curBlock, also used by HttpUploadDao.setCurrentBlock; using it in the
     * annotation above its declaration compiles because it is a static constant.
     */
    final public static String COL_CUR_BLOCK = "curBlock";
    @DatabaseField(columnName = "totalBlock")
    public long totalBlock;
    @DatabaseField(columnName = "totalSize")
    public long totalSize;

    @DatabaseField(columnName = "time")
    public long time;
    @DatabaseField(columnName = "thumb")
    public String thumb;
    @DatabaseField(columnName = "title")
    public String title;

    @Override
    public String toString()
    {
        return String.format(Locale.getDefault(), "to:%d, name:%s, size:%d, total block:%d, cur block:%d", receiveUid, fileName, totalSize, totalBlock, curBlock);
    }

    /**
     * Blocks sent is taken as curBlock + 1, or 1 when curBlock is negative. Example: curBlock 4
     * and totalBlock 10 give 5 * 100 / 10 = 50, and curBlock -1 gives 10. The division rounds
     * down, and a totalBlock of 0 throws ArithmeticException.
     */
    public int percent() {
        int sended = curBlock < 0 ? 1 : curBlock + 1;
        return (int) (sended * 100 / this.totalBlock);
    }
}
