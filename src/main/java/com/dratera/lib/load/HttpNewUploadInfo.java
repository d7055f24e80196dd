/*
 * Persistent row for one block-based HTTP upload in http_upload_info_new. On top of BaseLoadInfo
 * it adds file type, hash, size, duration, picture fields, block size, block counts and extension.
 * The COL_ constants name the columns, and COL_CUR_BLOCK is the one
 * HttpNewUploadDao.setCurrentBlock writes.
 */
package com.dratera.lib.load;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = HttpNewUploadDao.class, tableName = HttpNewUploadInfo.TABLE_NAME)
public class HttpNewUploadInfo extends BaseLoadInfo {
    public static final String TABLE_NAME = "http_upload_info_new";
    private static final long serialVersionUID = 1L;


    /**
     * Three file kind constants; the type column is a plain int, so it is not limited to these
     * values.
     */
    final public static int TYPE_PIC = 0x20001;
    final public static int TYE_AUDIO = 0x20002;
    final public static int TYPE_VIDEO = 0x20003;

    final public static String COL_TYPE = "filetype";
    @DatabaseField(columnName = COL_TYPE)
    public int type;

    final public static String COL_HASHCODE = "fhashcde";
    @DatabaseField(columnName = COL_HASHCODE)
    public String hashcode;

    final public static String COL_SIZE = "file_size";
    @DatabaseField(columnName = COL_SIZE)
    public long size;

    final public static String COL_TIME = "file_duration";
    @DatabaseField(columnName = COL_TIME)
    public long time;

    @DatabaseField(columnName = "pic_url")
    public String picUrl;

    @DatabaseField(columnName = "pic_id")
    public String picId;

    final public static String COL_BLOCK_SIZE = "file_block_size";
    @DatabaseField(columnName = COL_BLOCK_SIZE)
    public int blockSize;

    final public static String COL_TOTAL_BLOCK = "total_block";
    @DatabaseField(columnName = COL_TOTAL_BLOCK)
    public long totalBlocks;

    /**
     * Index of the current block, written through HttpNewUploadDao.setCurrentBlock.
     */
    final public static String COL_CUR_BLOCK = "current_block";
    @DatabaseField(columnName = COL_CUR_BLOCK)
    public long curBlock;

    final public static String COL_FILE_EXT = "file_extension";
    @DatabaseField(columnName = COL_FILE_EXT)
    public String ext;
}
