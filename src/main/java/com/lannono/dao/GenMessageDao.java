/*
 * Maps GenMessage objects to the SQLite message table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, bindValues writes an entity into an insert or update statement,
 * and readKey and the two readEntity methods rebuild values from cursor rows. All of them share
 * column positions: cursor column offset+i, bind index i+1 and Property ordinal i refer to the
 * same field. After an insert, updateKeyAfterInsert copies the new row id into the entity so
 * getKey returns it.
 */
package com.lannono.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "message".
*/
public class GenMessageDao extends AbstractDao<GenMessage, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out separately, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "message";


    public GenMessageDao(DaoConfig config) {
        super(config);
    }
    
    public GenMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, calling this on a database that already has the table does not
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER 1 or 0 and the byte array as a BLOB; with AUTOINCREMENT,
        // a row inserted with a null MSG_ID gets a fresh id that SQLite does not reuse from
        // deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "'message' (" + //
                "'MSG_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: msg_id
                "'MSG_REMOTE_ID' TEXT," + // 1: msg_remote_id
                "'FRIEND_ID' INTEGER," + // 2: friend_id
                "'GROUP_MSG' INTEGER," + // 3: group_msg
                "'SENDER_ID' INTEGER," + // 4: sender_id
                "'MSG_BODY' TEXT," + // 5: msg_body
                "'MSG_TYPE' INTEGER," + // 6: msg_type
                "'OUTGOING' INTEGER," + // 7: outgoing
                "'VCARD_ID' INTEGER," + // 8: vcard_id
                "'STATE' INTEGER," + // 9: state
                "'SUBTYPE' INTEGER," + // 10: subtype
                "'TIMESTAMP' INTEGER," + // 11: timestamp
                "'PROPERTY' BLOB);"); // 12: property
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'message'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GenMessage entity) {
        // Clearing first sets every parameter back to NULL, so a null field below is stored as
        // NULL instead of keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();

        // Bind indexes are one-based, so field i from createTable goes to index i+1: msg_id at 1
        // and property at 13. A null msg_id stays unbound, letting SQLite assign the key.
        Long msg_id = entity.getMsg_id();
        if (msg_id != null) {
            stmt.bindLong(1, msg_id);
        }
 
        String msg_remote_id = entity.getMsg_remote_id();
        if (msg_remote_id != null) {
            stmt.bindString(2, msg_remote_id);
        }
 
        Long friend_id = entity.getFriend_id();
        if (friend_id != null) {
            stmt.bindLong(3, friend_id);
        }
 
        Boolean group_msg = entity.getGroup_msg();
        if (group_msg != null) {
            // true becomes 1 and false 0, matching the INTEGER column.
            stmt.bindLong(4, group_msg ? 1l: 0l);
        }
 
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(5, sender_id);
        }
 
        String msg_body = entity.getMsg_body();
        if (msg_body != null) {
            stmt.bindString(6, msg_body);
        }
 
        Integer msg_type = entity.getMsg_type();
        if (msg_type != null) {
            stmt.bindLong(7, msg_type);
        }
 
        Boolean outgoing = entity.getOutgoing();
        if (outgoing != null) {
            stmt.bindLong(8, outgoing ? 1l: 0l);
        }
 
        Long vcard_id = entity.getVcard_id();
        if (vcard_id != null) {
            stmt.bindLong(9, vcard_id);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(10, state);
        }
 
        Integer subtype = entity.getSubtype();
        if (subtype != null) {
            stmt.bindLong(11, subtype);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(12, timestamp);
        }
 
        byte[] property = entity.getProperty();
        if (property != null) {
            stmt.bindBlob(13, property);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GenMessage readEntity(Cursor cursor, int offset) {
        // Reads thirteen columns starting at offset, so with offset 5 msg_id comes from column 5
        // and property from column 17; values go to the GenMessage constructor in column order,
        // each NULL becoming a null field.
        GenMessage entity = new GenMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // msg_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msg_remote_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // friend_id
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // group_msg
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sender_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msg_body
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // msg_type
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // outgoing
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // vcard_id
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // state
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // subtype
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // timestamp
            cursor.isNull(offset + 12) ? null : cursor.getBlob(offset + 12) // property
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GenMessage entity, int offset) {
        // Fills an existing entity in place, overwriting every field and setting to null those
        // whose column is NULL.
        entity.setMsg_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsg_remote_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFriend_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGroup_msg(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setSender_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMsg_body(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsg_type(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setOutgoing(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setVcard_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setState(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSubtype(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTimestamp(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setProperty(cursor.isNull(offset + 12) ? null : cursor.getBlob(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GenMessage entity, long rowId) {
        // Writes the row id SQLite assigned into msg_id so the object carries the same key as its
        // row; a first insert into an empty table gives 1.
        entity.setMsg_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GenMessage entity) {
        // A null entity yields null rather than an exception, as does an entity whose msg_id is
        // unset.
        if(entity != null) {
            return entity.getMsg_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao that existing rows may be rewritten through update calls.
        return true;
    }
    
}
