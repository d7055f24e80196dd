/*
 * Declares greenDAO Property descriptors for the message table, one per column, which query
 * builders use to name columns in conditions and ordering. Each ordinal is the same column
 * position that GenMessageDao uses when it creates the table, binds statements and reads cursors,
 * so the three must stay in step.
 */
package com.lannono.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity GenMessage.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class GenMessageDao$Properties{
	/**
	 * Only MsgId is flagged as primary key; it maps to the autoincrementing MSG_ID column.
	 */
	public final static Property MsgId = new Property(0, Long.class, "msg_id", true, "MSG_ID");
	public final static Property MsgRemoteId = new Property(1, String.class, "msg_remote_id", false, "MSG_REMOTE_ID");
	public final static Property FriendId = new Property(2, Long.class, "friend_id", false, "FRIEND_ID");
	public final static Property GroupMsg = new Property(3, Boolean.class, "group_msg", false, "GROUP_MSG");
	public final static Property SenderId = new Property(4, Long.class, "sender_id", false, "SENDER_ID");
	public final static Property MsgBody = new Property(5, String.class, "msg_body", false, "MSG_BODY");
	public final static Property MsgType = new Property(6, Integer.class, "msg_type", false, "MSG_TYPE");
	public final static Property Outgoing = new Property(7, Boolean.class, "outgoing", false, "OUTGOING");
	public final static Property VcardId = new Property(8, Long.class, "vcard_id", false, "VCARD_ID");
	public final static Property State = new Property(9, Integer.class, "state", false, "STATE");
	public final static Property Subtype = new Property(10, Integer.class, "subtype", false, "SUBTYPE");
	public final static Property Timestamp = new Property(11, Long.class, "timestamp", false, "TIMESTAMP");
	/**
	 * This Property describes the raw byte array stored in the BLOB column.
	 */
	public final static Property Property = new Property(12, byte[].class, "property", false, "PROPERTY");
};
