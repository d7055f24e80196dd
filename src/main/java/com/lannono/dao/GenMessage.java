/*
 * Holds one message's fields as a plain object shaped like GenGroup: a no-arg constructor, a
 * key-only constructor, an all-fields constructor, and pass-through getters and setters with no
 * checks. Every field is boxed or an array, so any of them can be null.
 */
package com.lannono.dao;

public class GenMessage {

    /**
     * Long key field, left null by the no-arg constructor; msg_remote_id is a separate String
     * field.
     */
    private Long msg_id;
    private String msg_remote_id;
    private Long friend_id;
    /**
     * This Boolean and outgoing each have three states, true, false and null; unboxing a null one
     * into a boolean throws NullPointerException.
     */
    private Boolean group_msg;
    private Long sender_id;
    private String msg_body;
    private Integer msg_type;
    private Boolean outgoing;
    private Long vcard_id;
    private Integer state;
    private Integer subtype;
    private Long timestamp;
    /**
     * The only array field; its getter hands back this same array, so changes made through it show
     * up in the entity.
     */
    private byte[] property;

    public GenMessage() {
    }

    public GenMessage(Long msg_id) {
        this.msg_id = msg_id;
    }

    /**
     * Parameters follow field declaration order from msg_id to property; same-typed neighbours
     * such as state and subtype can be swapped by a caller without any compile error.
     */
    public GenMessage(Long msg_id, String msg_remote_id, Long friend_id, Boolean group_msg, Long sender_id, String msg_body, Integer msg_type, Boolean outgoing, Long vcard_id, Integer state, Integer subtype, Long timestamp, byte[] property) {
        this.msg_id = msg_id;
        this.msg_remote_id = msg_remote_id;
        this.friend_id = friend_id;
        this.group_msg = group_msg;
        this.sender_id = sender_id;
        this.msg_body = msg_body;
        this.msg_type = msg_type;
        this.outgoing = outgoing;
        this.vcard_id = vcard_id;
        this.state = state;
        this.subtype = subtype;
        this.timestamp = timestamp;
        this.property = property;
    }

    public Long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(Long msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_remote_id() {
        return msg_remote_id;
    }

    public void setMsg_remote_id(String msg_remote_id) {
        this.msg_remote_id = msg_remote_id;
    }

    public Long getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(Long friend_id) {
        this.friend_id = friend_id;
    }

    public Boolean getGroup_msg() {
        return group_msg;
    }

    public void setGroup_msg(Boolean group_msg) {
        this.group_msg = group_msg;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public String getMsg_body() {
        return msg_body;
    }

    public void setMsg_body(String msg_body) {
        this.msg_body = msg_body;
    }

    public Integer getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(Integer msg_type) {
        this.msg_type = msg_type;
    }

    public Boolean getOutgoing() {
        return outgoing;
    }

    public void setOutgoing(Boolean outgoing) {
        this.outgoing = outgoing;
    }

    public Long getVcard_id() {
        return vcard_id;
    }

    public void setVcard_id(Long vcard_id) {
        this.vcard_id = vcard_id;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getSubtype() {
        return subtype;
    }

    public void setSubtype(Integer subtype) {
        this.subtype = subtype;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] getProperty() {
        return property;
    }

    public void setProperty(byte[] property) {
        this.property = property;
    }

}
