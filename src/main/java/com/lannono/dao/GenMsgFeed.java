/*
 * Holds one row of the msg_feed table as nullable fields, which GenMsgFeedDao reads and fills
 * through the getters, the setters and the full constructor.
 */
package com.lannono.dao;

/**
 * Msg feed entity of "msg_feed" table
 * 
 */
public class GenMsgFeed {

    /**
     * friend_id is the row's primary key; GenMsgFeedDao writes the inserted row id back into it.
     */
    private Long friend_id;
    private Long msg_id;
    private Long timestamp;
    private Long unread_msg_count;
    /**
     * Boxed Boolean, so a NULL column stays null rather than becoming false.
     */
    private Boolean from_group;
    private Boolean hidden;
    private Long top_time;
    
    public GenMsgFeed() {
    }

    public GenMsgFeed(Long friend_id) {
        this.friend_id = friend_id;
    }
    
    /**
     * Arguments follow the table's column order 0 to 6, which GenMsgFeedDao.readEntity relies on
     * when it passes cursor values by position; unreadMsgCount and isFromGroup fill
     * unread_msg_count and from_group.
     */
    public GenMsgFeed(Long friend_id, Long msg_id, Long timestamp,
            Long unreadMsgCount, Boolean isFromGroup, Boolean hidden,
            Long top_time) {
        this.friend_id = friend_id;
        this.msg_id = msg_id;
        this.timestamp = timestamp;
        this.unread_msg_count = unreadMsgCount;
        this.from_group = isFromGroup;
        this.hidden = hidden;
        this.top_time = top_time;
    }

    public Long getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(Long friendId) {
        this.friend_id = friendId;
    }

    public Long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(Long msgId) {
        this.msg_id = msgId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getUnread_msg_count() {
        return unread_msg_count;
    }

    public void setUnread_msg_count(Long unreadMsgCount) {
        this.unread_msg_count = unreadMsgCount;
    }

    public Boolean getFrom_group() {
        return from_group;
    }

    public void setFrom_group(Boolean isFromGroup) {
        this.from_group = isFromGroup;
    }

    public Boolean getHidden() {
        return this.hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public Long getTop_time() {
        return top_time;
    }

    public void setTop_time(Long top_time) {
        this.top_time = top_time;
    }

}
