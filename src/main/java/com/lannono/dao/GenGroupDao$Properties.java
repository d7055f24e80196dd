/*
 * Describes each of the 22 columns of the "group" table as a Property: its ordinal, Java type,
 * entity field name, whether it is the primary key, and the SQL column name. The ordinals run 0 to
 * 21 in the same order as the CREATE TABLE columns in GenGroupDao and the cursor offsets its
 * readEntity methods use, so a column added or moved must change all three together.
 */
package com.lannono.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity GenGroup, one per column of table "group".
 */
public class GenGroupDao$Properties {
    /**
     * The only property flagged as primary key; its Long type matches the key type GenGroupDao
     * declares.
     */
    public final static Property groupId = new Property(0, Long.class, "group_id", true, "GROUP_ID");
    public final static Property groupName = new Property(1, String.class, "group_name", false, "GROUP_NAME");
    public final static Property groupHostId = new Property(2, Long.class, "group_host_id", false, "GROUP_HOST_ID");
    public final static Property maxMemberCount = new Property(3, Integer.class, "max_member_count", false, "MAX_MEMBER_COUNT");
    public final static Property groupAttribute = new Property(4, Integer.class, "group_attribute", false, "GROUP_ATTRIBUTE");
    public final static Property avatarUrl = new Property(5, String.class, "avatar_url", false, "AVATAR_URL");
    /**
     * Typed Boolean although the column is INTEGER; GenGroupDao writes 1 or 0 and reads any
     * nonzero value as true.
     */
    public final static Property msgNotify = new Property(6, Boolean.class, "msg_notify", false, "MSG_NOTIFY");
    public final static Property profile = new Property(7, String.class, "profile", false, "PROFILE");
    public final static Property lastMsg = new Property(8, String.class, "last_msg", false, "LAST_MSG");
    public final static Property chName = new Property(9, String.class, "ch_name", false, "CH_NAME");
    public final static Property aera = new Property(10, String.class, "aera", false, "AERA");
    public final static Property rule = new Property(11, String.class, "rule", false, "RULE");
    public final static Property privacy = new Property(12, Integer.class, "privacy", false, "PRIVACY");
    public final static Property authType = new Property(13, Integer.class, "auth_type", false, "AUTH_TYPE");
    public final static Property groupBulletin = new Property(14, String.class, "group_bulletin", false, "GROUP_BULLETIN");
    public final static Property groupBulletinTime = new Property(15, Long.class, "group_bulletin_time", false, "GROUP_BULLETIN_TIME");
    public final static Property groupMuteType = new Property(16, Long.class, "group_mute_type", false, "GROUP_MUTE_TYPE");
    /**
     * Ordinals 17 to 21 are byte[] properties backed by BLOB columns.
     */
    public final static Property members = new Property(17, byte[].class, "members", false, "MEMBERS");
    public final static Property tribes = new Property(18, byte[].class, "tribes", false, "TRIBES");
    public final static Property businessTags = new Property(19, byte[].class, "business_tags", false, "BUSINESS_TAGS");
    public final static Property groupAdminIds = new Property(20, byte[].class, "group_admin_ids", false, "GROUP_ADMIN_IDS");
    public final static Property groupMuteIds = new Property(21, byte[].class, "group_mute_ids", false, "GROUP_MUTE_IDS");
}
