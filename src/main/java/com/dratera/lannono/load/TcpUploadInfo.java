/*
 * ORMLite entity for one queued TCP upload, a file that UploadService sends in chunks. The DAO's
 * queries use the COL_ constants, so each must stay equal to the matching columnName literal
 * below.
 */
package com.dratera.lannono.load;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.lib.data.OrmDto;

/**
 * tcp 上传任务db信息
 */
@DatabaseTable(daoClass = TcpUploadDao.class, tableName = TcpUploadInfo.TABLE_NAME)
public class TcpUploadInfo extends OrmDto {

    public static final String TABLE_NAME = "tcp_upload_info";

    public static final String COL_TOKEN = "token";
    public static final String COL_STATUS = "status";
    public static final String COL_UPLOADED_SIZE = "uploaded_size";
    public static final String COL_OWNER_ID = "owner_id";

    /**
     * Generated by the database on insert, so it stays 0 until create fills it; it is the id used
     * in every LoadUri notification.
     */
    @DatabaseField(columnName = COL_TOKEN, generatedId = true)
    public long token;

    @DatabaseField(columnName = "type")
    public long type;

    /** fileName file name */
    @DatabaseField(columnName = "file_name")
    public String fileName;

    /** thumbnail 缩略图 */
    @DatabaseField(columnName = "thumbnail", dataType = DataType.BYTE_ARRAY)
    public byte[] thumbnail;

    @DatabaseField(columnName = "size")
    public long size;

    /** 哈希值 */
    @DatabaseField(columnName = "hashcode")
    public String hashCode;

    @DatabaseField(columnName = "first_upload")
    public boolean firstUpload;

    /**
     * Holds an UploadStatus code, or whatever code failUpload was given.
     */
    @DatabaseField(columnName = "status")
    public int status;

    @DatabaseField(columnName = "receiverid")
    public long receiverId;

    /** 是否群组消息 */
    @DatabaseField(columnName = "from_group")
    public boolean fromGroup;

    @DatabaseField(columnName = "block")
    public long block;

    /**
     * UploadService derives the last chunk's time from this, subtracting 10 for every
     * MAX_CHUNK_SIZE bytes already sent.
     */
    @DatabaseField(columnName = "time")
    public long time;

    @DatabaseField(columnName = "msg_id")
    public long localMsgId;

    /**
     * A value of 0 or less makes UploadService treat the upload as finished.
     */
    @DatabaseField(columnName = "total_size")
    public long totalSize;

    /**
     * Byte offset of the next chunk to read, advanced after each acknowledged chunk.
     */
    @DatabaseField(columnName = "uploaded_size")
    public long uploadedSize;

    @DatabaseField(columnName = "logitude")
    public String longitude;

    @DatabaseField(columnName = "latitude")
    public String latitude;

    /**
     * Filter used when pausing or removing by owner.
     */
    @DatabaseField(columnName = "owner_id")
    public long ownerId;
}
