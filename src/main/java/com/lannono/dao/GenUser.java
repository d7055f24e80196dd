/*
 * Holds one user record as plain nullable fields with a getter and setter for each, built empty,
 * from a user_id alone, or from all twenty-one values at once. Nothing here checks or copies
 * values; each setter stores its argument as given.
 */
package com.lannono.dao;

/**
 * Entity user.
 */
public class GenUser {

    /**
     * Boxed types let every field, numbers and flags included, be null when unset.
     */
    private Long user_id;
    private String nickname;
    private String title;
    private String avatar_url;
    private String name_press;
    private Integer relation;
    private Integer attribute;
    private String user_desc;
    private Integer vip_type;
    private Integer type;
    /**
     * The four byte[] fields are held by reference: the getters return the stored array itself, so
     * changing its contents changes this object.
     */
    private byte[] region;
    private byte[] trades;
    private byte[] vcard_property;
    private Integer operate_state;
    private String ch_name;
    private String phone_num;
    private String phone_code;
    private String last_msg;
    private Boolean id_deleted;
    private String user_bgpic;
    private byte[] weibo_cert_array;

    public GenUser() {
    }

    /**
     * Leaves every field except user_id null.
     */
    public GenUser(Long user_id) {
        this.user_id = user_id;
    }

    /**
     * Arguments are assigned in field declaration order, so positional callers must keep it;
     * swapping two same-typed arguments such as nickname and title compiles but stores each in the
     * other's field.
     */
    public GenUser(Long user_id, String nickname, String title, String avatar_url, String name_press, Integer relation, Integer attribute, String user_desc, Integer vip_type, Integer type, byte[] region, byte[] trades, byte[] vcard_property, Integer operate_state, String ch_name, String phone_num, String phone_code, String last_msg, Boolean id_deleted, String user_bgpic, byte[] weibo_cert_array) {
        this.user_id = user_id;
        this.nickname = nickname;
        this.title = title;
        this.avatar_url = avatar_url;
        this.name_press = name_press;
        this.relation = relation;
        this.attribute = attribute;
        this.user_desc = user_desc;
        this.vip_type = vip_type;
        this.type = type;
        this.region = region;
        this.trades = trades;
        this.vcard_property = vcard_property;
        this.operate_state = operate_state;
        this.ch_name = ch_name;
        this.phone_num = phone_num;
        this.phone_code = phone_code;
        this.last_msg = last_msg;
        this.id_deleted = id_deleted;
        this.user_bgpic = user_bgpic;
        this.weibo_cert_array = weibo_cert_array;
    }

    /**
     * Returns null when no id was given through a constructor or setUser_id.
     */
    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getName_press() {
        return name_press;
    }

    public void setName_press(String name_press) {
        this.name_press = name_press;
    }

    public Integer getRelation() {
        return relation;
    }

    public void setRelation(Integer relation) {
        this.relation = relation;
    }

    public Integer getAttribute() {
        return attribute;
    }

    public void setAttribute(Integer attribute) {
        this.attribute = attribute;
    }

    public String getUser_desc() {
        return user_desc;
    }

    public void setUser_desc(String user_desc) {
        this.user_desc = user_desc;
    }

    public Integer getVip_type() {
        return vip_type;
    }

    public void setVip_type(Integer vip_type) {
        this.vip_type = vip_type;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Returns the stored array, not a copy, or null if it was never set.
     */
    public byte[] getRegion() {
        return region;
    }

    public void setRegion(byte[] region) {
        this.region = region;
    }

    public byte[] getTrades() {
        return trades;
    }

    public void setTrades(byte[] trades) {
        this.trades = trades;
    }

    public byte[] getVcard_property() {
        return vcard_property;
    }

    public void setVcard_property(byte[] vcard_property) {
        this.vcard_property = vcard_property;
    }

    public Integer getOperate_state() {
        return operate_state;
    }

    public void setOperate_state(Integer operate_state) {
        this.operate_state = operate_state;
    }

    public String getCh_name() {
        return ch_name;
    }

    public void setCh_name(String ch_name) {
        this.ch_name = ch_name;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    /**
     * May return null, and unboxing it in a condition then throws NullPointerException.
     */
    public Boolean getId_deleted() {
        return id_deleted;
    }

    public void setId_deleted(Boolean id_deleted) {
        this.id_deleted = id_deleted;
    }

    public String getUser_bgpic() {
        return user_bgpic;
    }

    public void setUser_bgpic(String user_bgpic) {
        this.user_bgpic = user_bgpic;
    }

    public byte[] getWeibo_cert_array() {
        return weibo_cert_array;
    }

    public void setWeibo_cert_array(byte[] weibo_cert_array) {
        // Stores the caller's array as is, so later changes the caller makes to it show through
        // getWeibo_cert_array.
        this.weibo_cert_array = weibo_cert_array;
    }

}
