/*
 * Holds one row of the "group" table as a plain Java object with no logic of its own. GenGroupDao
 * builds it from a cursor through the all-fields constructor or fills an existing one through the
 * setters, and reads it back through the getters when binding an insert or update. Every field is
 * a boxed type or an array, so each can be null, and null stands for SQL NULL in both directions.
 * The getters and setters pass values through unchanged, with no checks and no copies.
 */
package com.lannono.dao;

public class GenGroup {

    /**
     * Primary key column GROUP_ID; it may be null before the first insert, after which
     * GenGroupDao.updateKeyAfterInsert writes the new row id here.
     */
    private Long group_id;
    private String group_name;
    private Long group_host_id;
    private Integer max_member_count;
    private Integer group_attribute;
    private String avatar_url;
    /**
     * Persisted as INTEGER 1 for true and 0 for false; null is stored as NULL and read back as
     * null rather than false.
     */
    private Boolean msg_notify;
    private String profile;
    private String last_msg;
    private String ch_name;
    private String aera;
    private String rule;
    private Integer privacy;
    private Integer auth_type;
    private String group_bulletin;
    private Long group_bulletin_time;
    private Long group_mute_type;
    /**
     * This and the four fields after it map to BLOB columns; the class keeps the array reference
     * it is given, so changing that array later changes what the entity holds.
     */
    private byte[] members;
    private byte[] tribes;
    private byte[] business_tags;
    private byte[] group_admin_ids;
    private byte[] group_mute_ids;

    /**
     * Leaves every field null; GenGroupDao.readEntity(Cursor, GenGroup, int) can then set all 22
     * fields from one row.
     */
    public GenGroup() {
    }

    /**
     * Sets only the key, leaving the other 21 fields null.
     */
    public GenGroup(Long group_id) {
        this.group_id = group_id;
    }

    /**
     * Parameter order follows column order 0 to 21 exactly, and GenGroupDao.readEntity relies on
     * that when it passes cursor values by position; reordering parameters here without changing
     * that call would put values into the wrong fields wherever the types match, such as two
     * Strings, with no compile error.
     */
    public GenGroup(Long group_id, String group_name, Long group_host_id, Integer max_member_count, Integer group_attribute, String avatar_url, Boolean msg_notify, String profile, String last_msg, String ch_name, String aera, String rule, Integer privacy, Integer auth_type, String group_bulletin, Long group_bulletin_time, Long group_mute_type, byte[] members, byte[] tribes, byte[] business_tags, byte[] group_admin_ids, byte[] group_mute_ids) {
        this.group_id = group_id;
        this.group_name = group_name;
        this.group_host_id = group_host_id;
        this.max_member_count = max_member_count;
        this.group_attribute = group_attribute;
        this.avatar_url = avatar_url;
        this.msg_notify = msg_notify;
        this.profile = profile;
        this.last_msg = last_msg;
        this.ch_name = ch_name;
        this.aera = aera;
        this.rule = rule;
        this.privacy = privacy;
        this.auth_type = auth_type;
        this.group_bulletin = group_bulletin;
        this.group_bulletin_time = group_bulletin_time;
        this.group_mute_type = group_mute_type;
        this.members = members;
        this.tribes = tribes;
        this.business_tags = business_tags;
        this.group_admin_ids = group_admin_ids;
        this.group_mute_ids = group_mute_ids;
    }

    /**
     * GenGroupDao.getKey reads the entity's key through this getter.
     */
    public Long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public Long getGroup_host_id() {
        return group_host_id;
    }

    public void setGroup_host_id(Long group_host_id) {
        this.group_host_id = group_host_id;
    }

    public Integer getMax_member_count() {
        return max_member_count;
    }

    public void setMax_member_count(Integer max_member_count) {
        this.max_member_count = max_member_count;
    }

    public Integer getGroup_attribute() {
        return group_attribute;
    }

    public void setGroup_attribute(Integer group_attribute) {
        this.group_attribute = group_attribute;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public Boolean getMsg_notify() {
        return msg_notify;
    }

    public void setMsg_notify(Boolean msg_notify) {
        this.msg_notify = msg_notify;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public String getCh_name() {
        return ch_name;
    }

    public void setCh_name(String ch_name) {
        this.ch_name = ch_name;
    }

    public String getAera() {
        return aera;
    }

    public void setAera(String aera) {
        this.aera = aera;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public Integer getPrivacy() {
        return privacy;
    }

    public void setPrivacy(Integer privacy) {
        this.privacy = privacy;
    }

    public Integer getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(Integer auth_type) {
        this.auth_type = auth_type;
    }

    public String getGroup_bulletin() {
        return group_bulletin;
    }

    public void setGroup_bulletin(String group_bulletin) {
        this.group_bulletin = group_bulletin;
    }

    public Long getGroup_bulletin_time() {
        return group_bulletin_time;
    }

    public void setGroup_bulletin_time(Long group_bulletin_time) {
        this.group_bulletin_time = group_bulletin_time;
    }

    public Long getGroup_mute_type() {
        return group_mute_type;
    }

    public void setGroup_mute_type(Long group_mute_type) {
        this.group_mute_type = group_mute_type;
    }

    /**
     * Returns the held array itself, not a copy, so writes to it change this entity's members.
     */
    public byte[] getMembers() {
        return members;
    }

    public void setMembers(byte[] members) {
        this.members = members;
    }

    public byte[] getTribes() {
        return tribes;
    }

    public void setTribes(byte[] tribes) {
        this.tribes = tribes;
    }

    public byte[] getBusiness_tags() {
        return business_tags;
    }

    public void setBusiness_tags(byte[] business_tags) {
        this.business_tags = business_tags;
    }

    public byte[] getGroup_admin_ids() {
        return group_admin_ids;
    }

    public void setGroup_admin_ids(byte[] group_admin_ids) {
        this.group_admin_ids = group_admin_ids;
    }

    public byte[] getGroup_mute_ids() {
        return group_mute_ids;
    }

    public void setGroup_mute_ids(byte[] group_mute_ids) {
        this.group_mute_ids = group_mute_ids;
    }

}
