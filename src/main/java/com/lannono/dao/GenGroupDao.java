/*
 * Maps GenGroup objects to rows of the SQLite table "group" by filling the abstract hooks of
 * AbstractDao, which drives inserts, updates, queries and key handling through them. createTable
 * and dropTable issue the schema statements. bindValues writes an entity into a statement at
 * 1-based indexes 1 to 22, while readKey and both readEntity methods read cursor columns at offset
 * plus 0 to 21. These index schemes must stay aligned with the column order in createTable and the
 * ordinals in GenGroupDao$Properties. After an insert, updateKeyAfterInsert copies the new row id
 * into the entity so later getKey calls see it.
 */
package com.lannono.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "group".
 */
public class GenGroupDao extends AbstractDao<GenGroup, Long> {

    /**
     * The SQL in this class writes the name quoted as 'group', since GROUP is a reserved word in
     * SQL.
     */
    public static final String TABLENAME = "group";


    /**
     * The config supplies the table and property metadata the base class works from; this form
     * passes no session.
     */
    public GenGroupDao(DaoConfig config) {
        super(config);
    }

    public GenGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'group' (...), so
        // running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GROUP_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id: a row
        // inserted with a NULL key gets a fresh id, which is why updateKeyAfterInsert can take
        // rowId as the key.
        db.execSQL("CREATE TABLE " + constraint + "'group' (" +
                "'GROUP_ID' INTEGER PRIMARY KEY ," + // 0: group_id
                "'GROUP_NAME' TEXT," + // 1: group_name
                "'GROUP_HOST_ID' INTEGER," + // 2: group_host_id
                "'MAX_MEMBER_COUNT' INTEGER," + // 3: max_member_count
                "'GROUP_ATTRIBUTE' INTEGER," + // 4: group_attribute
                "'AVATAR_URL' TEXT," + // 5: avatar_url
                "'MSG_NOTIFY' INTEGER," + // 6: msg_notify
                "'PROFILE' TEXT," + // 7: profile
                "'LAST_MSG' TEXT," + // 8: last_msg
                "'CH_NAME' TEXT," + // 9: ch_name
                "'AERA' TEXT," + // 10: aera
                "'RULE' TEXT," + // 11: rule
                "'PRIVACY' INTEGER," + // 12: privacy
                "'AUTH_TYPE' INTEGER," + // 13: auth_type
                "'GROUP_BULLETIN' TEXT," + // 14: group_bulletin
                "'GROUP_BULLETIN_TIME' INTEGER," + // 15: group_bulletin_time
                "'GROUP_MUTE_TYPE' INTEGER," + // 16: group_mute_type
                "'MEMBERS' BLOB," + // 17: members
                "'TRIBES' BLOB," + // 18: tribes
                "'BUSINESS_TAGS' BLOB," + // 19: business_tags
                "'GROUP_ADMIN_IDS' BLOB," + // 20: group_admin_ids
                "'GROUP_MUTE_IDS' BLOB);"); // 21: group_mute_ids
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'group'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GenGroup entity) {
        // A statement's bindings persist between executions, so clearing them first makes every
        // field skipped below as null go in as NULL rather than a value bound for an earlier
        // entity.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one more than the Property ordinal: group_id, ordinal 0, binds
        // at 1. A null key stays NULL, letting SQLite choose the row id.
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(1, group_id);
        }
 
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(2, group_name);
        }
 
        Long group_host_id = entity.getGroup_host_id();
        if (group_host_id != null) {
            stmt.bindLong(3, group_host_id);
        }
 
        Integer max_member_count = entity.getMax_member_count();
        if (max_member_count != null) {
            // Integer values are widened to long, since SQLiteStatement binds whole numbers only
            // through bindLong.
            stmt.bindLong(4, max_member_count);
        }
 
        Integer group_attribute = entity.getGroup_attribute();
        if (group_attribute != null) {
            stmt.bindLong(5, group_attribute);
        }
 
        String avatar_url = entity.getAvatar_url();
        if (avatar_url != null) {
            stmt.bindString(6, avatar_url);
        }
 
        Boolean msg_notify = entity.getMsg_notify();
        if (msg_notify != null) {
            // true is stored as 1 and false as 0; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(7, msg_notify ? 1L: 0L);
        }
 
        String profile = entity.getProfile();
        if (profile != null) {
            stmt.bindString(8, profile);
        }
 
        String last_msg = entity.getLast_msg();
        if (last_msg != null) {
            stmt.bindString(9, last_msg);
        }
 
        String ch_name = entity.getCh_name();
        if (ch_name != null) {
            stmt.bindString(10, ch_name);
        }
 
        String aera = entity.getAera();
        if (aera != null) {
            stmt.bindString(11, aera);
        }
 
        String rule = entity.getRule();
        if (rule != null) {
            stmt.bindString(12, rule);
        }
 
        Integer privacy = entity.getPrivacy();
        if (privacy != null) {
            stmt.bindLong(13, privacy);
        }
 
        Integer auth_type = entity.getAuth_type();
        if (auth_type != null) {
            stmt.bindLong(14, auth_type);
        }
 
        String group_bulletin = entity.getGroup_bulletin();
        if (group_bulletin != null) {
            stmt.bindString(15, group_bulletin);
        }
 
        Long group_bulletin_time = entity.getGroup_bulletin_time();
        if (group_bulletin_time != null) {
            stmt.bindLong(16, group_bulletin_time);
        }
 
        Long group_mute_type = entity.getGroup_mute_type();
        if (group_mute_type != null) {
            stmt.bindLong(17, group_mute_type);
        }
 
        byte[] members = entity.getMembers();
        if (members != null) {
            stmt.bindBlob(18, members);
        }
 
        byte[] tribes = entity.getTribes();
        if (tribes != null) {
            stmt.bindBlob(19, tribes);
        }
 
        byte[] business_tags = entity.getBusiness_tags();
        if (business_tags != null) {
            stmt.bindBlob(20, business_tags);
        }
 
        byte[] group_admin_ids = entity.getGroup_admin_ids();
        if (group_admin_ids != null) {
            stmt.bindBlob(21, group_admin_ids);
        }
 
        byte[] group_mute_ids = entity.getGroup_mute_ids();
        if (group_mute_ids != null) {
            // The last index, 22, is ordinal 21 plus one; a column added after it would bind at
            // 23.
            stmt.bindBlob(22, group_mute_ids);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 counted from offset, where this entity's columns start in the
        // cursor; a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GenGroup readEntity(Cursor cursor, int offset) {
        // Values go by position into the all-fields constructor, reading column offset+i for
        // parameter i. Each column is checked with isNull first because getLong or getInt on NULL
        // returns 0 rather than null; for example, a row with NULL MAX_MEMBER_COUNT yields
        // max_member_count null, not 0.
        GenGroup entity = new GenGroup(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // group_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // group_name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // group_host_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // max_member_count
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // group_attribute
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar_url
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // msg_notify
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // profile
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // last_msg
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ch_name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // aera
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rule
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // privacy
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // auth_type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // group_bulletin
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // group_bulletin_time
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // group_mute_type
            cursor.isNull(offset + 17) ? null : cursor.getBlob(offset + 17), // members
            cursor.isNull(offset + 18) ? null : cursor.getBlob(offset + 18), // tribes
            cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19), // business_tags
            cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20), // group_admin_ids
            cursor.isNull(offset + 21) ? null : cursor.getBlob(offset + 21) // group_mute_ids
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GenGroup entity, int offset) {
        // Overwrites every field of the given entity, setting fields to null where the column is
        // NULL, so nothing from its earlier state survives.
        entity.setGroup_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroup_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroup_host_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMax_member_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setGroup_attribute(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAvatar_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // The stored 1 or 0 is read as a short: 1 gives true, 0 gives false.
        entity.setMsg_notify(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setProfile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLast_msg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCh_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAera(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRule(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPrivacy(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setAuth_type(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setGroup_bulletin(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGroup_bulletin_time(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setGroup_mute_type(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setMembers(cursor.isNull(offset + 17) ? null : cursor.getBlob(offset + 17));
        entity.setTribes(cursor.isNull(offset + 18) ? null : cursor.getBlob(offset + 18));
        entity.setBusiness_tags(cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19));
        entity.setGroup_admin_ids(cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20));
        entity.setGroup_mute_ids(cursor.isNull(offset + 21) ? null : cursor.getBlob(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GenGroup entity, long rowId) {
        // Because GROUP_ID is the row id, the rowId from the insert is the key; writing it into
        // the entity lets getKey return it afterwards. Example: an entity inserted with a null
        // group_id that gets row id 7 ends with group_id 7.
        entity.setGroup_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GenGroup entity) {
        // Returns null both for a null entity and for one whose group_id is still null.
        if(entity != null) {
            return entity.getGroup_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports to the base class that entities of this type may be updated in place.
        return true;
    }
    
}
