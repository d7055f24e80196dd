/*
 * Maps GenMsgFeed objects to the SQLite msg_feed table through greenDAO's AbstractDao, keyed by
 * friend_id. createTable and dropTable manage the schema, bindValues writes an entity's seven
 * fields into a statement, and readKey and the readEntity methods rebuild them from a cursor, all
 * using the same column positions. updateKeyAfterInsert and getKey keep friend_id equal to the
 * SQLite row id.
 */
package com.lannono.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "msg_feed".
 * 
 */
public class GenMsgFeedDao extends AbstractDao<GenMsgFeed, Long> {

    public static final String TABLENAME = "msg_feed";

    public GenMsgFeedDao(DaoConfig config) {
        super(config);
    }

    public GenMsgFeedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FRIEND_ID as INTEGER PRIMARY KEY is the SQLite row id: an insert with friend_id bound
        // stores that value as the key, and one with it null gets an id chosen by SQLite. Without
        // AUTOINCREMENT, ids of deleted rows may be reused.
        db.execSQL("CREATE TABLE " + constraint + "'msg_feed' (" + //
                "'FRIEND_ID' INTEGER PRIMARY KEY ," + // 0: friend_id
                "'MSG_ID' INTEGER," + // 1: msg_id
                "'TIMESTAMP' INTEGER," + // 2: timestamp
                "'UNREAD_MSG_COUNT' INTEGER," + // 3: unread_msg_count
                "'FROM_GROUP' INTEGER," + // 4: from_group
                "'HIDDEN' INTEGER," + // 5: hidden
                "'TOP_TIME' INTEGER);"); // 6: top_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
                + "'msg_feed'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GenMsgFeed entity) {
        // Resets all parameters to NULL, so any null field below is stored as NULL rather than a
        // value left from an earlier bind.
        stmt.clearBindings();

        Long friend_id = entity.getFriend_id();
        if (friend_id != null) {
            stmt.bindLong(1, friend_id);
        }

        Long msg_id = entity.getMsg_id();
        if (msg_id != null) {
            stmt.bindLong(2, msg_id);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(3, timestamp);
        }

        Long unread_msg_count = entity.getUnread_msg_count();
        if (unread_msg_count != null) {
            stmt.bindLong(4, unread_msg_count);
        }

        Boolean from_group = entity.getFrom_group();
        if (from_group != null) {
            // Booleans are written as 1 or 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(5, from_group ? 1l : 0l);
        }

        Boolean hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(6, hidden ? 1l : 0l);
        }

        Long top_time = entity.getTop_time();
        if (top_time != null) {
            stmt.bindLong(7, top_time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public GenMsgFeed readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+6 in the order the GenMsgFeed constructor takes them;
        // with offset 0, friend_id comes from column 0 and top_time from column 6.
        GenMsgFeed entity = new GenMsgFeed( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset
                        + 0), // friend_id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset
                        + 1), // msg_id
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset
                        + 2), // timestamp
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset
                        + 3), // unread_msg_count
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset
                        + 4) != 0, // from group
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset
                        + 5) != 0, // hidden
                !cursor.isNull(offset + 6) ? Long.valueOf(cursor.getLong(offset
                                        + 6))
                                : null); // top_time
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GenMsgFeed entity, int offset) {
        // Overwrites every field of the given entity, setting to null those whose column is NULL.
        entity.setFriend_id(cursor.isNull(offset + 0) ? null : cursor
                .getLong(offset + 0));
        entity.setMsg_id(cursor.isNull(offset + 1) ? null : cursor
                .getLong(offset + 1));
        entity.setTimestamp(cursor.isNull(offset + 2) ? null : cursor
                .getLong(offset + 2));
        entity.setUnread_msg_count(cursor.isNull(offset + 3) ? null : cursor
                .getLong(offset + 3));
        entity.setFrom_group(cursor.isNull(offset + 4) ? null : cursor
                .getShort(offset + 4) != 0);
        entity.setHidden(cursor.isNull(offset + 5) ? null : cursor
                .getShort(offset + 5) != 0);
        entity.setTop_time(!cursor.isNull(offset + 6) ? Long.valueOf(cursor
                .getLong(offset + 6)) : null);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GenMsgFeed entity, long rowId) {
        // The row id equals friend_id because FRIEND_ID is the row id; when friend_id was bound,
        // this writes the same value back.
        entity.setFriend_id(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(GenMsgFeed entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getFriend_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Allows update calls to rewrite existing feed rows.
        return true;
    }

}
