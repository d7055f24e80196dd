/*
 * Lists greenDAO Property descriptors for the msg_feed columns, for use in query conditions and
 * ordering. Ordinals 0 to 6 match the column positions in GenMsgFeedDao, and FriendId alone is the
 * primary key.
 */
package com.lannono.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity GenMsgFeed.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class GenMsgFeedDao$Properties {
	/**
	 * Its column is declared without AUTOINCREMENT in createTable.
	 */
	public final static Property FriendId = new Property(0, Long.class, "friend_id", true, "FRIEND_ID");
	public final static Property MsgId = new Property(1, Long.class, "msg_id", false, "MSG_ID");
	public final static Property Timestamp = new Property(2, Long.class, "timestamp", false, "TIMESTAMP");
	public final static Property UnreadMsgCount = new Property(3, Long.class, "unread_msg_count", false, "UNREAD_MSG_COUNT");
	public final static Property FromGroup = new Property(4, Boolean.class, "from_group", false, "FROM_GROUP");
	public final static Property Hidden = new Property(5, Boolean.class, "hidden", false, "HIDDEN");
	public final static Property TopTime = new Property(6, Long.class, "top_time", false, "TOP_TIME");
};
