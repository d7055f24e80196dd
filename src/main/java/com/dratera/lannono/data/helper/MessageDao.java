/*
 * Stores chat messages through an ORMLite DAO and publishes each change to listeners. Every insert
 * path builds an IMMessage and funnels into insertMessage(remoteMsgId, msg, localTime, msgReaded),
 * which picks the timestamp and then calls createMessage. createMessage writes the row, sends a
 * URI change notification, updates the message feed, and asks by local broadcast for a missing
 * user card or group property. Inserts that carry extra data (footer, news, emotion, audio) wrap
 * the message row and its IMAttachment in one transaction. The query methods page a chat by
 * msg_id, and the delete methods clear attachments before the message rows.
 */
package com.dratera.lannono.data.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.LannoNoUtils;
import com.dratera.lannono.R;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMGroup;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.proto.ZHMessageEmotionProto;
import com.dratera.lannono.proto.ZHMessageForwardNewsProto;
import com.dratera.lannono.proto.ZHMessageMultiNewsProto;
import com.dratera.lannono.proto.ZHMessageNewsProto;
import com.dratera.lannono.proto.ZHMessageOperationProto;
import com.dratera.lannono.proto.ZHMessageProto;
import com.dratera.lannono.proto.ZHUserVCardLiteProto;
import com.dratera.lannono.proto.group.ZHGroupMemberChangeNotificationProto;
import com.dratera.lannono.proto.group.ZHGroupPropertyProto;
import com.dratera.lannono.proto.group.ZHTribeProto;
import com.dratera.lannono.services.IMService;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class MessageDao {
	/**
	 * Log tag passed to MLog for every error this class logs.
	 */
	private final String TAG = "MessageDao";

	/**
	 * Public ORMLite DAO keyed by msg_id; every query, insert, update and delete in this class
	 * goes through it, and its connection source scopes the transactions.
	 */
	public final Dao<IMMessage, Long> baseDao;

	/**
	 * Sorts messages by ascending messageId. It compares boxed Longs instead of subtracting, so
	 * very large ids cannot overflow an int result.
	 */
	private static final Comparator<IMMessage> IMMessageASCComparator = new Comparator<IMMessage>() {
		@Override
		public int compare(IMMessage lhs, IMMessage rhs) {
			return Long.valueOf(lhs.messageId).compareTo(Long.valueOf(rhs.messageId));
		}
	};

	/**
	 * The DAO is supplied by the caller; this class opens no database connection of its own.
	 */
	public MessageDao(Dao<IMMessage, Long> baseDao) {
		this.baseDao = baseDao;
	}

	/**
	 * Inserts the message as given, with no timestamp adjustment and no feed update, and notifies
	 * only when a row was written. It returns the ORMLite row count, or -1 when create throws (the
	 * exception is dropped).
	 */
	public int insertMsg(IMMessage msg) {
		int insertCount = -1;
		try {
			insertCount = baseDao.create(msg);
			if (insertCount > 0)
				notifyChanged(msg.messageId, msg.friendId, 0);
		} catch (final SQLException e) {
		}
		return insertCount;
	}

	/**
	 * Core insert used by every other insert method. It sets msg.timestamp and then stores the
	 * message through createMessage. It returns the same object, or null when createMessage
	 * throws. Inside a transaction that null result means no attachment gets written, but the
	 * transaction itself is not aborted.
	 */
	public IMMessage insertMessage(String remoteMsgId, IMMessage msg, long localTime, boolean msgReaded) {
		IMMessage ret = null;
		try {
			// 与最近一条消息相差不超过5分钟时沿用其时间戳
			List<IMMessage> messageList = getHistoryMessages(msg.friendId, msg.groupMessage, 1);
			if (messageList != null && messageList.size() > 0) {
				IMMessage lastMsg = messageList.get(0);
				// A gap over 300,000 ms uses the local time; otherwise the last message's time is
				// reused. Example: last at 1,000,000 and local at 1,200,000 gives a gap of
				// 200,000, so the stored timestamp stays 1,000,000. The gap is taken as an
				// absolute value, so a local time before the last one is grouped the same way. A
				// gap of exactly 300,000 still reuses.
				if ((Math.abs(localTime - lastMsg.timestamp) > 5 * 60 * 1000L)) {
					msg.timestamp = localTime;
				} else {
					msg.timestamp = lastMsg.timestamp;
				}
			} else {
				// An empty chat, or a failed history query that returns null, falls back to the
				// supplied local time.
				msg.timestamp = localTime;
			}
			createMessage(msg, msgReaded, localTime);
			ret = msg;
		} catch (final SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		return ret;
	}
	
	/**
	 * Maps any non-positive time to the current wall-clock time. Example: -1 becomes now, and
	 * 1,500 stays 1,500. Callers pass -1L to mean "now".
	 */
	private long getMsgReallyTime(long time){
		if(time > 0){
			return time;
		}else{
			return new Date().getTime();
		}
	}

	/**
	 * The message counts as outgoing exactly when senderId equals the logged-in user id. The raw
	 * timestamp goes into the constructor, but the core insert overwrites msg.timestamp from
	 * msgReallyTime anyway.
	 */
	public IMMessage insertMessage(String remoteMsgId, long friendId, long senderId, int msgType, String msg,
								   boolean isGroupMsg, int msgState, long timestamp, ZHMessageProto.ZHMessageProperty msgproperty,
								   boolean msgReaded) {
		long msgReallyTime = getMsgReallyTime(timestamp);
		boolean outgoing = senderId == AppPreference.getInstance().getUserId();
		IMMessage msgInfo = new IMMessage(friendId, senderId, msgType, msg, isGroupMsg,
				outgoing, msgState, timestamp, msgproperty);
		return insertMessage(remoteMsgId, msgInfo, msgReallyTime, msgReaded);
	}

	/**
	 * The sender defaults to the current user, so messages from this overload are always flagged
	 * outgoing.
	 */
	public IMMessage insertMessage(String remoteMsgId, long friendId, int msgType, String msg,
								   boolean isGroupMsg, int msgState, long timestamp,
								   ZHMessageProto.ZHMessageProperty msgproperty, boolean msgReaded) {
		return insertMessage(remoteMsgId, friendId, AppPreference.getInstance().getUserId(), msgType,
				msg, isGroupMsg, msgState, timestamp, msgproperty, msgReaded);
	}

	public IMMessage insertMessage(String remoteMsgId, long friendId, int msgType, String msg, boolean isGroupMsg,
								   int msgState, ZHMessageProto.ZHMessageProperty msgproperty, boolean msgReaded) {
		// Passes -1L as the timestamp, which getMsgReallyTime turns into the current time.
		return insertMessage(remoteMsgId, friendId, msgType, msg, isGroupMsg, msgState, -1L, msgproperty, msgReaded);
	}

	/**
	 * Stores a message with no text and no property, sent by the current user, at the current time
	 * and already read.
	 */
	public IMMessage insertMessage(String remoteMsgId, long friendId, int msgType, boolean isGroupMsg, int msgState) {

		return insertMessage(remoteMsgId, friendId, AppPreference.getInstance().getUserId(), msgType, null, isGroupMsg,
				msgState, -1L, null, true);
	}
	

	public IMMessage insertMessage(String remoteMsgId, long friendId, long senderId, int msgType, String msg,
			boolean isGroupMsg, int msgState, long timestamp, long propertyId, boolean msgReaded) {
		long msgReallyTime = getMsgReallyTime(timestamp);
		boolean outgoing = senderId == AppPreference.getInstance().getUserId();
		IMMessage msgInfo = new IMMessage(friendId, senderId, msgType, msg, isGroupMsg,
				outgoing, msgState, timestamp, propertyId);
		return insertMessage(remoteMsgId, msgInfo, msgReallyTime, msgReaded);
	}

	/**
	 * Without a footer this is a plain insert. With one, the message row and an attachment holding
	 * the footer are created in one transaction. An exception from the attachment insert rolls the
	 * transaction back and makes the method return null.
	 */
	public IMMessage insertMessage(final String remoteMsgId, long friendId, long senderId, int msgType,
								   String msg, final String footer, boolean isGroupMsg, int msgState,
								   long timestamp, long propertyId, final boolean msgReaded) {
		if (StringUtil.isNullOrEmpty(footer)) {
			return insertMessage(remoteMsgId, friendId, senderId, msgType, msg, isGroupMsg, msgState, timestamp, propertyId, msgReaded);
		} else {
			final long msgReallyTime = getMsgReallyTime(timestamp);
			boolean outgoing = senderId == AppPreference.getInstance().getUserId();
			final IMMessage msgInfo = new IMMessage(friendId, senderId, msgType, msg, isGroupMsg,
					outgoing, msgState, timestamp, propertyId);

			IMMessage ret = null;
			try {
				// The callback reuses the core insert, so timestamp grouping and feed updates
				// happen inside the transaction too.
				ret = TransactionManager.callInTransaction(baseDao.getConnectionSource(), new Callable<IMMessage>() {
					@Override
					public IMMessage call() throws Exception {
						IMMessage message = insertMessage(remoteMsgId, msgInfo, msgReallyTime, msgReaded);
						// A null here means the core insert failed and swallowed its error, so no
						// attachment is attached.
						if (message != null) {
							IMAttachment attachment = new IMAttachment(message.messageId, null, footer);
							DatabaseHelper.getHelper().getAttachmentDao().create(attachment);
						}
						return message;
					}
				});
			} catch (SQLException e) {
			}
			return ret;
		}
	}

	/**
	 * The news title becomes the message text, and the whole forward proto goes into the
	 * attachment. The corrected time is used both as the constructor timestamp and as the local
	 * time for grouping.
	 */
	public IMMessage insertMessage(final String remoteMsgId, final ZHMessageForwardNewsProto.ZHMessageForwardNews msg, int msgType,
								   ZHMessageProto.ZHMessageProperty messageProperty, long friendId, long senderId, int msgState, long timestamp,
								   boolean isGroupMsg, final boolean msgReaded) {
		long msgReallyTime = getMsgReallyTime(timestamp);
		boolean outgoing = senderId == AppPreference.getInstance().getUserId();
		final IMMessage message = new IMMessage(friendId, senderId, msgType, msg.getTitle(), isGroupMsg, outgoing, msgState, msgReallyTime, messageProperty);
		final long time = msgReallyTime;
		IMMessage ret = null;
		try {
			ret = TransactionManager.callInTransaction(baseDao.getConnectionSource(), new Callable<IMMessage>() {
				@Override
				public IMMessage call() throws Exception {
					IMMessage inserted = insertMessage(remoteMsgId, message, time, msgReaded);
					if (inserted != null) {
						IMAttachment attachment = new IMAttachment(inserted.messageId, msg);
						DatabaseHelper.getHelper().getAttachmentDao().create(attachment);
					}
					return inserted;
				}
			});
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		return ret;
	}

	/**
	 * Same shape as the forwarded-news insert, but the attachment also records the recommender
	 * name from the proto. Transaction failures are dropped silently and the method returns null.
	 */
	public IMMessage insertMessage(final String remoteMsgId, final ZHMessageNewsProto.ZHMessageNews msg, ZHMessageProto.ZHMessageProperty messageProperty,
								   long friendId, long senderId, int msgState, long timestamp, boolean isGroupMsg, final boolean msgReaded, int msgType) {
		long msgReallyTime = getMsgReallyTime(timestamp);
		boolean outgoing = senderId == AppPreference.getInstance().getUserId();
		final IMMessage message = new IMMessage(friendId, senderId, msgType, msg.getTitle(), isGroupMsg, outgoing, msgState, msgReallyTime, messageProperty);
		final long time = msgReallyTime;
		IMMessage ret = null;
		try {
			ret = TransactionManager.callInTransaction(baseDao.getConnectionSource(), new Callable<IMMessage>() {
				@Override
				public IMMessage call() throws Exception {
					IMMessage inserted = insertMessage(remoteMsgId, message, time, msgReaded);
					if (inserted != null) {
						IMAttachment attachment = new IMAttachment(inserted.messageId, msg);
						attachment.setRecommenderName(msg.getRecommender());
						DatabaseHelper.getHelper().getAttachmentDao().create(attachment);
					}
					return inserted;
				}
			});
		} catch (SQLException e) {
		}
		return ret;
	}
	
	/**
	 * The msgType argument is not used for the row: the stored type is fixed to 196615 after
	 * construction. The remote id is copied onto the message before insert, and the operation
	 * proto is kept as the attachment's serialized object.
	 */
	public IMMessage insertMessage(final String remoteMsgId, final ZHMessageOperationProto.ZHMessageOperation msg, long friendId, long senderId, int msgState, long timestamp,
								   boolean isGroupMsg, final boolean msgReaded, int msgType) {
		long msgReallyTime = getMsgReallyTime(timestamp);
		boolean outgoing = senderId == AppPreference.getInstance().getUserId();
		final IMMessage message = new IMMessage(friendId, senderId, msgType, msg.getTitle(), isGroupMsg, outgoing, msgState, msgReallyTime, null);
		message.msgRemoterId = remoteMsgId;
		message.messgeType = 196615;
		final long time = msgReallyTime;
		IMMessage ret = null;
		try {
			ret = TransactionManager.callInTransaction(baseDao.getConnectionSource(), new Callable<IMMessage>() {
				@Override
				public IMMessage call() throws Exception {
					IMMessage mesageRet = insertMessage(remoteMsgId, message, time, msgReaded);
					if (mesageRet != null) {
						IMAttachment attachment = new IMAttachment();
						attachment.messageId = mesageRet.messageId;
						attachment.serObjects = msg;
						DatabaseHelper.getHelper().getAttachmentDao().create(attachment);
					}
					return mesageRet;
				}
			});
		} catch (SQLException e) {
		}
		return ret;
	}

	/**
	 * Multi-news messages are always stored with type 262147, and the title is the text.
	 */
	public IMMessage insertMessage(final String remoteMsgId, final ZHMessageMultiNewsProto.ZHMessageMultiNews msg, ZHMessageProto.ZHMessageProperty messageProperty,
								   long friendId, long senderId, int msgState, long timestamp, boolean isGroupMsg, final boolean msgReaded) {
		long msgReallyTime = getMsgReallyTime(timestamp);
		boolean outgoing = senderId == AppPreference.getInstance().getUserId();
		final IMMessage message = new IMMessage(friendId, senderId, 262147, msg.getTitle(), isGroupMsg, outgoing, msgState, msgReallyTime, messageProperty);
		final long time = msgReallyTime;
		IMMessage ret = null;
		try {
			ret = TransactionManager.callInTransaction(baseDao.getConnectionSource(), new Callable<IMMessage>() {
				@Override
				public IMMessage call() throws Exception {
					IMMessage multiMsg = insertMessage(remoteMsgId, message, time, msgReaded);
					if (multiMsg != null) {
						IMAttachment attachment = new IMAttachment(multiMsg.messageId, msg);
						DatabaseHelper.getHelper().getAttachmentDao().create(attachment);
					}
					return multiMsg;
				}
			});
		} catch (SQLException e) {
		}
		return ret;
	}

	/**
	 * Notice messages use type -65535, state 0, no property, and are marked read. createMessage
	 * keeps this type out of the group feed.
	 */
	public IMMessage insertPromotionMessage(String remoteMsgId, long friendId, String msg, boolean isGroupMsg,
			long timestamp) {
		return insertMessage(remoteMsgId,
				friendId,
				-65535,
				msg, isGroupMsg, 0, timestamp, null,
				true);
	}

	/**
	 * Same notice, timestamped with the current time.
	 */
	public IMMessage insertPromotionMessage(String remoteMsgId, long friendId, String msg, boolean isGroupMsg) {
		return insertPromotionMessage(remoteMsgId, friendId, msg, isGroupMsg, -1L);
	}

	/**
	 * Uses type -65534 and takes its text from a string resource through IMService.context, so
	 * that context must already be set.
	 */
	public IMMessage insertNoCotactPromotionMessage(String remoteMsgId, long friendId, boolean isGroupMsg) {
		return insertMessage(remoteMsgId,
				friendId,
				-65534,
				IMService.context.getString(R.string.no_contact_promp), isGroupMsg,
				0, null, true);
	}

	/**
	 * Builds an "invited ... into the group chat" notice from the group's member list, skipping
	 * the current user and joining names with "、". It returns null when property is null or the
	 * list is empty. If the only member is the current user, the notice is still inserted with an
	 * empty name.
	 */
	public IMMessage insertCreateGroupMessage(String remoteMsgId,
			ZHGroupPropertyProto.ZHGroupProperty property) {
		IMMessage insertMsg = null;
		if (property != null) {
			List<ZHUserVCardLiteProto.ZHUserVCardLite> list = property
					.getMembersList();
			if (list != null && list.size() > 0) {
				StringBuilder msgBuilder = new StringBuilder();
				boolean isFirst = true;
				for (ZHUserVCardLiteProto.ZHUserVCardLite iteUser : list) {
					if (iteUser.getUid() != AppPreference.getInstance().getUserId()) {
						if (isFirst) {
							isFirst = false;
						} else {
							msgBuilder.append("、");
						}
						msgBuilder.append(iteUser.getNickname());
					}
				}
				String msgAllString = String.format("你邀请%s加入了群聊",
						msgBuilder.toString());
				insertMsg = insertPromotionMessage(remoteMsgId,
						property.getGroupId(), msgAllString, true);
			}
		}
		return insertMsg;
	}

	public IMMessage insertNotGroupMemberMessage(String remoteMsgId, long gid) {
		return insertPromotionMessage(remoteMsgId, gid,
				IMService.context.getString(R.string.group_not_member), true);
	}

	/**
	 * Splits the joined members into refused and accepted. Refusal reasons become one notice
	 * joined by ";", and the accepted names become a second notice. Only the second notice is
	 * returned, so the result is null when every member was refused or the list was empty.
	 */
	public IMMessage insertGroupMembersJoinedMessage(
			List<ZHUserVCardLiteProto.ZHUserVCardLite> joinedmembers,
			List<ZHGroupMemberChangeNotificationProto.ZHGroupMemberChangeReason> cantJoinReasons,
			long gid, long operatorId, long cmdTime) {
		IMMessage ret = null;
		if (joinedmembers != null && joinedmembers.size() > 0) {
			List<ZHUserVCardLiteProto.ZHUserVCardLite> acceptedMembers = joinedmembers;
			if (cantJoinReasons != null && cantJoinReasons.size() > 0) {
				// Works on a copy so that removing refused users leaves the caller's list
				// unchanged.
				acceptedMembers = new ArrayList<ZHUserVCardLiteProto.ZHUserVCardLite>(
						joinedmembers);
				final StringBuilder remindReasons = new StringBuilder(256);
				for (final ZHGroupMemberChangeNotificationProto.ZHGroupMemberChangeReason reason : cantJoinReasons) {
					if (remindReasons.length() > 0) {
						remindReasons.append(";");
					}
					remindReasons.append(reason.getReason());

					// Removes the first member whose uid matches the reason. The break right after
					// remove stops the loop before the iterator advances over the changed list.
					// Example: members A(1), B(2) with a reason for uid 2 leaves only A accepted.
					for (final ZHUserVCardLiteProto.ZHUserVCardLite user : acceptedMembers) {
						if (user.getUid() == reason.getUid()) {
							acceptedMembers.remove(user);
							break;
						}
					}
				}
				// The reasons notice has no remote id and uses the command time.
				insertPromotionMessage(null, gid, remindReasons.toString(),
						true, cmdTime);
			}

			if (acceptedMembers != null && acceptedMembers.size() > 0) {
				String message = null;
				DatabaseHelper helper = DatabaseHelper.getHelper();
				IMUser operatorUser = helper.getUserDao().getUserById(
						operatorId);

				Context context = IMService.context;
				// With a cached operator, the operator's nickname fills the invite template;
				// without one, a generic join text is used. In both cases the resulting string is
				// then used as the format for the member names.
				if (operatorUser != null) {
					message = String.format(
							context.getString(R.string.group_invite_join_member),
							operatorUser.nickname);
				} else {
					message = context
							.getString(R.string.group_join_member);
				}
				ret = insertGroupMembersChangedMessage(null, acceptedMembers,
						gid, operatorId, message, cmdTime);
			}
		}

		return ret;
	}

	/**
	 * Adds nothing and returns null when the list is null or empty; otherwise it formats the leave
	 * text with the joined names.
	 */
	public IMMessage insertGroupMembersLeavedMessage(
			List<ZHUserVCardLiteProto.ZHUserVCardLite> leavedmembers, long gid,
			long operatorId, long cmdTime) {
		IMMessage ret = null;
		if (leavedmembers != null && leavedmembers.size() > 0) {
			ret = insertGroupMembersChangedMessage(null, leavedmembers, gid,
					operatorId,
					IMService.context.getString(R.string.group_member_leave),
					cmdTime);
		}
		return ret;
	}

	// 插入修改群名称的提示消息
	public IMMessage insertChangeGroupNameMessage(long gid, String name,
			long operatorId, long cmdTime) {
		// The text depends on who acted: a nickname-prefixed form for another cached user, the
		// bare phrase when that user is not cached, and a second-person form for the current user.
		String msgstr = "";
		if (operatorId != AppPreference.getInstance().getUserId()) {
			IMUser user = DatabaseHelper.getHelper().getUserDao()
					.getUserById(operatorId);
			if (user != null) {
				msgstr = user.nickname + "修改群名称为" + name;
			} else {
				msgstr = "修改群名称为" + name;
			}
		} else {
			msgstr = "你修改群名称为" + name;
		}

		IMMessage message = insertPromotionMessage(null, gid, msgstr, true,
				cmdTime);
		return message;
	}

	// 插入群成员变更提示消息
	private IMMessage insertGroupMembersChangedMessage(String remoteMsgId,
			List<ZHUserVCardLiteProto.ZHUserVCardLite> changedMembers,
			long groupId, long operatorId, String formater, long cmdTime) {
		// Joins member nicknames with "、" and puts them into formater's %s, then stores the result
		// as a notice at cmdTime. The current user is shown with the public_you string, and a null
		// nickname becomes empty. Example: [A, me] gives "A、" plus the localized you-word.
		IMMessage ret = null;
		if (changedMembers != null && changedMembers.size() > 0) {
			long myId = AppPreference.getInstance().getUserId();

			final StringBuilder changedMembersNamesBuilder = new StringBuilder(
					256);
			final Context context = IMService.context;
			boolean mustAppend = true;
			for (final ZHUserVCardLiteProto.ZHUserVCardLite user : changedMembers) {
				long userId = user.getUid();
				String nickName = user.getNickname();
				if (userId == myId) {
					nickName = context.getString(R.string.public_you);
				}

				if (nickName == null) {
					nickName = "";
				}

				if (mustAppend) {
					mustAppend = false;
					changedMembersNamesBuilder.append(nickName);
				} else {
					changedMembersNamesBuilder.append(String.format("、%s",
							nickName));
				}
			}

			ret = insertPromotionMessage(remoteMsgId, groupId,
					String.format(formater,
							changedMembersNamesBuilder.toString()), true,
					cmdTime);
		}
		return ret;

	}

	// 插入群部落关联消息
	public IMMessage insertGroupTribesChangedMessage(
			List<ZHTribeProto.ZHTribe> boundedTribes,
			List<ZHTribeProto.ZHTribe> unBoundedTribes, long groupId,
			long cmdTime) {
		// Only the first tribe of a list is named. A non-empty bound list takes precedence over
		// the unbound one, and when both are empty a generic unlink text is stored.
		String msgstr = "";
		if (boundedTribes != null && boundedTribes.size() > 0) {
			msgstr = String.format("群主已经把此群与%s部落关联",
					boundedTribes.get(0).getName());
		} else if (unBoundedTribes != null && unBoundedTribes.size() > 0) {
			msgstr = String.format("群主已经把此群与%s部落解除关联",
					unBoundedTribes.get(0).getName());
		} else {
			msgstr = "群主已经把此群与部落解除关联";
		}
		return insertPromotionMessage(null, groupId, msgstr, true, cmdTime);
	}

	// 插入群成员变更提示消息
	public IMMessage insertGroupMembersChangedMessageWithUsers(
			String remoteMsgId, List<IMUser> changedMembers, long groupId,
			String formater) {
		// Same name joining as the private proto-based version, but for cached IMUser records. It
		// has no command time, so the notice is stamped with the current time.
		IMMessage ret = null;
		if (changedMembers != null && changedMembers.size() > 0) {
			long myId = AppPreference.getInstance().getUserId();

			final StringBuilder changedMembersNamesBuilder = new StringBuilder(
					256);
			final Context context = IMService.context;
			boolean mustAppend = true;
			for (final IMUser user : changedMembers) {
				String nickName = user.nickname;
				if (user.userId == myId) {
					nickName = context.getString(R.string.public_you);
				}

				if (nickName == null) {
					nickName = "";
				}

				if (mustAppend) {
					mustAppend = false;
					changedMembersNamesBuilder.append(nickName);
				} else {
					changedMembersNamesBuilder.append(String.format("、%s",
							nickName));
				}
			}
			ret = insertPromotionMessage(remoteMsgId, groupId,
					String.format(formater,
							changedMembersNamesBuilder.toString()), true);
		}
		return ret;

	}

	/**
	 * Fixed template telling the current user that they invited the listed users.
	 */
	public IMMessage insertAddGroupMembersMessageWithUsers(String remoteMsgId,
			List<IMUser> changedMembers, long groupId) {
		return insertGroupMembersChangedMessageWithUsers(remoteMsgId,
				changedMembers, groupId, "你邀请%s加入了群聊");
	}

	/**
	 * Fixed template telling the current user that they removed the listed users.
	 */
	public IMMessage insertRemoveGroupMembersMessageWithUsers(
			String remoteMsgId, List<IMUser> changedMembers, long groupId) {
		return insertGroupMembersChangedMessageWithUsers(remoteMsgId,
				changedMembers, groupId, "你将%s移出群聊");
	}

	// 插入修改群介绍的提示消息
	public IMMessage insertChangeProfileMessage(long gid, long operatorId,
			long cmdTime) {
		// Like the group-name notice: nickname prefix for another cached user, bare text when
		// unknown, and a success text when the current user changed it.
		String msgstr = "";
		if (operatorId != AppPreference.getInstance().getUserId()) {
			IMUser user = DatabaseHelper.getHelper().getUserDao()
					.getUserById(operatorId);
			if (user != null) {
				msgstr = user.nickname + "修改了群介绍";
			} else {
				msgstr = "修改了群介绍";
			}
		} else {
			msgstr = "群介绍修改成功";
		}

		IMMessage message = insertPromotionMessage(null, gid, msgstr, true,
				cmdTime);
		return message;
	}

	// 插入修改群属性的提示消息
	public IMMessage insertChangeStrMessage(String remoteMsgId, long gid,
			long operatorId, long cmdTime, String str) {
		// str names the changed group attribute and is placed into each of the three variants,
		// which follow the same operator rules as the other change notices.
		String msgstr = "";
		if (operatorId != AppPreference.getInstance().getUserId()) {
			IMUser user = DatabaseHelper.getHelper().getUserDao()
					.getUserById(operatorId);
			if (user != null) {
				msgstr = user.nickname + "修改了群" + str;
			} else {
				msgstr = "修改了群" + str;
			}
		} else {
			msgstr = "群" + str + "修改成功";
		}

		IMMessage message = insertPromotionMessage(remoteMsgId, gid, msgstr,
				true, cmdTime);
		return message;
	}

	/**
	 * 描述： 接受朋友邀请提示
	 */
	public IMMessage insertFriendshipAcceptMessage(String remoteMsgId,
			IMUser user) {
		// The chat is the new friend's one-to-one chat (user.userId, not a group). A null user
		// would fail on the nickname lookup.
		String hint = String.format(
				IMService.context.getString(R.string.accept_friend_hint),
				user.nickname);
		return insertPromotionMessage(remoteMsgId, user.userId, hint, false);
	}

	public IMMessage insertMessage(final String remoteMsgId, final ZHMessageEmotionProto.ZHMessageEmotion emotion,
								   boolean fromMe, long friendId, long senderId, int msgState, long timestamp, final boolean isGroupMsg, final boolean msgReaded) {
		// Emotion messages use type 131079 and the emotion's name as text. Unlike the other
		// overloads, outgoing comes straight from fromMe instead of comparing the sender with the
		// current user.
		final long msgReallyTime = getMsgReallyTime(timestamp);
		final IMMessage msgInfo = new IMMessage(friendId, senderId, 131079, emotion.getName(), isGroupMsg,
				fromMe, msgState, msgReallyTime, null);
		msgInfo.setEmotionType(emotion.getType());
		// An attachment is written only when the emotion carries a name or a package name;
		// otherwise only the message row is inserted.
		if (StringUtil.isNullOrEmpty(emotion.getEmotionName()) && StringUtil.isNullOrEmpty(emotion.getPkgName())) {
			return insertMessage(remoteMsgId, msgInfo, msgReallyTime, msgReaded);
		} else {
			IMMessage ret = null;
			try {
				ret = TransactionManager.callInTransaction(baseDao.getConnectionSource(), new Callable<IMMessage>() {
					@Override
					public IMMessage call() throws Exception {
						IMMessage msg = insertMessage(remoteMsgId, msgInfo, msgReallyTime, msgReaded);
						if (msg != null) {
							IMAttachment attachment = new IMAttachment();
							attachment.messageId = msg.messageId;
							attachment.setEmotionName(emotion.getEmotionName());
							attachment.setEmotionPkgName(emotion.getPkgName());
							DatabaseHelper.getHelper().getAttachmentDao().create(attachment);
						}
						return msg;
					}
				});
			} catch (SQLException e) {
			}
			return ret;
		}
	}

	/**
	 * Loads up to offset newest messages of a chat (offset of 0 or less means all of them). They
	 * are then re-sorted ascending, so the result is the latest page in display order. Example:
	 * with ids 1..50 and offset 20, the result is ids 31..50, oldest first. It returns null when
	 * the query fails.
	 */
	public List<IMMessage> getHistoryMessages(long friendId, boolean isGroupMsg, long offset) {
		List<IMMessage> messageList = null;
		QueryBuilder<IMMessage, Long> queryBuilder = baseDao.queryBuilder();
		queryBuilder.orderBy("msg_id", false);
		if (offset > 0) {
			queryBuilder.limit(offset);
		}
		try {
			messageList = queryBuilder.where().eq("friend_id", friendId).
				and().eq("group_msg", isGroupMsg).query();
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
		}

		if (messageList != null) {
			Collections.sort(messageList, IMMessageASCComparator);
			// The loop calls refreshStatus on each loaded message before it is returned.
			for (IMMessage iMMessage : messageList) {
				if (iMMessage.state == 3 && iMMessage.state == 0) {
					continue;
				}
				iMMessage.refreshStatus();
			}
		}
		return messageList;
	}

	/**
	 * Pages backwards: loads messages with msg_id below maxMsgId, newest first and capped by
	 * offset, then re-sorts them ascending. Example: maxMsgId 100 and offset 20 give ids 80..99
	 * when they all exist. Unlike the other history query, refreshStatus is not called.
	 */
	public List<IMMessage> getHistoryMessages(long friendId, boolean isGroupMsg, long offset, long maxMsgId) {
		List<IMMessage> messageList = null;
		QueryBuilder<IMMessage, Long> queryBuilder = baseDao.queryBuilder();
		queryBuilder.orderBy("msg_id", false);
		if (offset > 0) {
			queryBuilder.limit(offset);
		}
		try {
			messageList = queryBuilder.where()
					.eq("friend_id", friendId).and()
					.eq("group_msg", isGroupMsg).and().lt("msg_id", maxMsgId)
					.query();
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		if (messageList != null) {
			Collections.sort(messageList, IMMessageASCComparator);
		}
		return messageList;
	}

	/**
	 * Pages forwards: loads messages with msg_id above minMsgId in ascending order, capped at
	 * offset, so these are the oldest ones after minMsgId. Query errors are dropped and return
	 * null.
	 */
	public List<IMMessage> getNewMessages(long friendId, boolean isGroupMsg, long offset, long minMsgId) {
		List<IMMessage> messageList = null;
		QueryBuilder<IMMessage, Long> queryBuilder = baseDao.queryBuilder();
		queryBuilder.orderBy("msg_id", true);
		if (offset > 0) {
			queryBuilder.limit(offset);
		}
		try {
			messageList = queryBuilder.where()
					.eq("friend_id", friendId).and()
					.eq("group_msg", isGroupMsg).and().gt("msg_id", minMsgId)
					.query();
		} catch (SQLException e) {
		}
		return messageList;
	}

	/**
	 * Returns only messages of type 131073 in the chat, oldest first, capped at offset when it is
	 * positive.
	 */
	public List<IMMessage> getPicMessages(long friendId, boolean isGroupMsg,
			long offset) {
		List<IMMessage> messageList = null;
		QueryBuilder<IMMessage, Long> queryBuilder = baseDao.queryBuilder();
		queryBuilder.orderBy("msg_id", true);
		if (offset > 0) {
			queryBuilder.limit(offset);
		}
		try {
			messageList = queryBuilder.where()
					.eq("friend_id", friendId).and()
					.eq("group_msg", isGroupMsg).and()
					.eq("msg_type", 131073)
					.query();
		} catch (SQLException e) {
		}
		return messageList;
	}

	/**
	 * Does nothing for an unknown id. Otherwise it deletes the attachment first, then the row,
	 * then notifies the message URI with action 1 and the chat's feed entry with action 2. Both
	 * notifications are sent even if the row delete threw.
	 */
	public void deleteMessageById(long msgId) {
		IMMessage message = getMessageById(msgId);
		if (message != null) {
			DatabaseHelper.getHelper().getAttachmentDao().deleteAttachmentById(msgId);

			try {
				baseDao.delete(message);
			} catch (SQLException e) {
				MLog.error(TAG, e.getMessage());
			}

			notifyChanged(msgId, message.friendId, 1);
			DatabaseHelper.getHelper().getMsgFeedDao().notifyChanged(message.friendId, 2);
		}
	}

	/**
	 * Loads the chat's messages first so their attachments can be deleted. Then it bulk-deletes
	 * the rows and notifies the chat-wide URI. Group messages that share the same id are not
	 * touched, because of the group_msg filter.
	 */
	public void deleteMessageForUser(long userId) {
		QueryBuilder<IMMessage, Long> queryBuilder = baseDao.queryBuilder();
		try {
			List<IMMessage> messages = queryBuilder.where().
					eq("friend_id", userId).
					and().eq("group_msg", false).query();
			DatabaseHelper.getHelper().getAttachmentDao().deleteAttachments(messages);

			DeleteBuilder<IMMessage, Long> deleteBuilder = baseDao.deleteBuilder();
			deleteBuilder.where().eq("friend_id", userId).
					and().eq("group_msg", false);
			deleteBuilder.delete();

			notifyChanged(userId, 1);
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
	}

	/**
	 * Same cleanup as the one-to-one version but for group rows. It also calls setFeedUnreadMsg(0,
	 * -1L, groupId) on the feed DAO before the chat-wide notification.
	 */
	public void deleteMessageForGroup(long groupId) {
		QueryBuilder<IMMessage, Long> queryBuilder = baseDao.queryBuilder();
		try {
			List<IMMessage> messages = queryBuilder.where().
					eq("friend_id", groupId).
					and().eq("group_msg", true).query();
			DatabaseHelper.getHelper().getAttachmentDao().deleteAttachments(messages);

			DeleteBuilder<IMMessage, Long> deleteBuilder = baseDao.deleteBuilder();
			deleteBuilder.where().eq("friend_id", groupId).
					and().eq("group_msg", true);
			deleteBuilder.delete();

			DatabaseHelper.getHelper().getMsgFeedDao()
					.setFeedUnreadMsg(0, -1L, groupId);

			notifyChanged(groupId, 1);
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
	}

	/**
	 * Matches friend_id against the list without checking group_msg, so both one-to-one and group
	 * rows for those ids are removed. It then sends the all-messages notification.
	 */
	public void deleteMessageForIds(List<Long> ids) {
		QueryBuilder<IMMessage, Long> queryBuilder = baseDao.queryBuilder();
		try {
			List<IMMessage> messages = queryBuilder.where().in("friend_id", ids).query();
			DatabaseHelper.getHelper().getAttachmentDao().deleteAttachments(messages);

			DeleteBuilder<IMMessage, Long> deleteBuilder = baseDao.deleteBuilder();
			deleteBuilder.where().in("friend_id", ids);
			deleteBuilder.delete();

			notifyChanged(1);
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
	}

	/**
	 * Deletes every attachment that belongs to a stored message and then every message row. A
	 * failure partway through is only logged.
	 */
	public void deleteAllMessage() {
		QueryBuilder<IMMessage, Long> queryBuilder = baseDao.queryBuilder();
		try {
			List<IMMessage> messages = queryBuilder.query();
			DatabaseHelper.getHelper().getAttachmentDao().deleteAttachments(messages);

			DeleteBuilder<IMMessage, Long> deleteBuilder = baseDao.deleteBuilder();
			deleteBuilder.delete();

			notifyChanged(1);
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
	}

	/**
	 * Defaults to also sending the extra URI notification.
	 */
	public void updateMessageState(long msgId, int state) {
		updateMessageState(msgId, state, true);
	}

	/**
	 * The private overload already notifies when the state really changes. isNotify adds a second
	 * action-2 notification whether or not it changed, and the feed entry is always notified. A
	 * missing id does nothing.
	 */
	public void updateMessageState(long msgId, int state, boolean isNotify) {
		IMMessage msg = getMessageById(msgId);
		if (msg != null) {
			updateMessageState(msg, state);
			if (isNotify) {
				Uri uri = IMUri.getMessageUri(msg.messageId, msg.friendId);
				DataResolver.getInstance().notifyUriChanged(uri,
						new IMChange(2));
			}

			DatabaseHelper.getHelper().getMsgFeedDao().notifyChanged(msg.friendId, 2);
		}
	}
	
	/**
	 * Writes every column of the given message; any exception, not only SQLException, is logged
	 * and ignored.
	 */
	public void updateMessage(IMMessage msg) {
		try {
			baseDao.update(msg);
		} catch (Exception e) {
			MLog.error(TAG, e.getMessage());
		}
	}

	/**
	 * Returns null both when no row has this id and when the query fails.
	 */
	public IMMessage getMessageById(long messageId) {
		try {
			return baseDao.queryForId(messageId);
		} catch (SQLException e) {
		}
		return null;
	}

	/**
	 * Finds the first message in the chat whose vcard_id column equals fileId and whose type
	 * matches. It returns null when none is found or on error.
	 */
	public IMMessage getMessage(long chatId, long fileId, int msgType) {
		IMMessage message = null;
		QueryBuilder<IMMessage, Long> queryBuilder = baseDao.queryBuilder();
		try {
			message = queryBuilder.where()
					.eq("friend_id", chatId).and().eq("vcard_id", fileId).and()
					.eq("msg_type", msgType).queryForFirst();
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		return message;
	}

	/**
	 * Deletes only the message row; unlike deleteMessageById it neither removes attachments nor
	 * notifies.
	 */
	public void deleteMessage(IMMessage msg) {
		try {
			baseDao.delete(msg);
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
	}

	/**
	 * Bulk-moves every message in state 1 or 2 to state 3 in one UPDATE, with no change
	 * notification.
	 */
	public void resetMessageState() {
		UpdateBuilder<IMMessage, Long> updateBuilder = baseDao.updateBuilder();
		try {
			updateBuilder.updateColumnValue("state", 3);
			updateBuilder.where().eq("state", 2).or().eq("state", 1);

			updateBuilder.update();
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
	}

	/**
	 * Returns only incoming messages (outgoing false) of the chat, oldest first, with no limit. It
	 * returns null on error.
	 */
	public List<IMMessage> allMessageFromFriend(long friendId, boolean isGroupMsg) {
		List<IMMessage> messageList = null;
		QueryBuilder<IMMessage, Long> queryBuilder = baseDao.queryBuilder();
		queryBuilder.orderBy("msg_id", true);
		try {
			messageList = queryBuilder.where()
					.eq("friend_id", friendId).and()
					.eq("group_msg", isGroupMsg).and().eq("outgoing", false)
					.query();
		} catch (SQLException e) {
		}
		return messageList;
	}

	public IMMessage insertAudioMessage(final String remoteMsgId, final long friendId, String localFileName,
										final int time, int state, final boolean messageOutgoing, final boolean isGroupMsg, int msgType) {

		// Returns null before building anything when the helper has no attachment DAO.
		final AttachmentDao attachmentDao = DatabaseHelper.getHelper().getAttachmentDao();
		if (attachmentDao == null) {
			return null;
		}

		// The message is always outgoing from the current user, already read, and stamped with the
		// current time. The groupMessage field is assigned twice; the isGroupMsg value set last is
		// the one stored.
		final IMMessage message = new IMMessage();
		message.messgeType = msgType;
		message.friendId = friendId;
		message.groupMessage = false;
		message.senderId = AppPreference.getInstance().getUserId();
		message.state = state;
		message.outgoing = true;
		message.groupMessage = isGroupMsg;
		message.setReaded(true);
		message.timestamp = getMsgReallyTime(-1);
		
		final IMAttachment attachment = new IMAttachment();
		// The attachment hashcode comes from a generated message id based on the current user and
		// the friend. block starts at 0.
		attachment.hashcode = LannoNoUtils.generateMessageId(AppPreference.getInstance().getUserId(), friendId);
		attachment.localFileName = localFileName;
		attachment.time = time;
		attachment.block = 0;

		IMMessage ret = null;
		try {
			ret = TransactionManager.callInTransaction(baseDao.getConnectionSource(), new Callable<IMMessage>() {
				@Override
				public IMMessage call() throws Exception {
					// The core insert may replace message.timestamp with the previous message's
					// time when they are within five minutes. The attachment is then linked to the
					// new messageId.
					IMMessage msg = insertMessage(remoteMsgId, message, message.timestamp, true);
					attachment.messageId = msg.messageId;
					attachmentDao.create(attachment);
					return msg;
				}
			});
		} catch (SQLException e) {
		}

		return ret;
	}

	/**
	 * Stores a received audio message of type 131077 from senderId, unread and with state 0. The
	 * attachment row must already exist: it is linked by hashcode through updateMsgId, not
	 * created. time is stored as given, without the now fallback.
	 */
	public IMMessage insertOtherAudioMessage(final String remoteMsgId, final IMAttachment attachment, long senderId, long friendId, long time) {

		final AttachmentDao attachmentDao = DatabaseHelper.getHelper().getAttachmentDao();
		if (attachmentDao == null) {
			return null;
		}

		final IMMessage message = new IMMessage();
		message.messgeType = 131077;
		message.friendId = friendId;
		message.groupMessage = false;
		message.senderId = senderId;
		message.state = 0;
		message.outgoing = false;
		message.timestamp = time;

		IMMessage ret = null;
		try {
			ret = TransactionManager.callInTransaction(baseDao.getConnectionSource(), new Callable<IMMessage>() {
				@Override
				public IMMessage call() {
					IMMessage msg = insertMessage(remoteMsgId, message, message.timestamp, false);
					attachment.messageId = msg.messageId;
					// Besides the database update, the passed attachment object also gets the new
					// messageId, so the caller sees it after return.
					attachmentDao.updateMsgId(attachment.hashcode, msg.messageId);
					return msg;
				}
			});
		} catch (SQLException e) {
		}

		return ret;
	}

	/**
	 * Skips both the write and the notification when the state is unchanged, so repeated updates
	 * to the same state send no message-level change.
	 */
	private void updateMessageState(IMMessage msg, int state) {
		if (msg.state != state) {
			msg.state = state;
			try {
				baseDao.update(msg);

				notifyChanged(msg.messageId, msg.friendId, 2);
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Narrowest scope: one message URI inside a chat. Callers in this class pass 0 after insert, 1
	 * after delete and 2 after a state change.
	 */
	private void notifyChanged(long messageId, long friendId, int action) {
		final Uri uri = IMUri.getMessageUri(messageId, friendId);
		DataResolver.getInstance().notifyUriChanged(uri, new IMChange(action));
	}

	/**
	 * Chat-wide scope, used after bulk deletes of a single chat.
	 */
	private void notifyChanged(long chatId, int action) {
		final Uri uri = IMUri.getMessageChatIdAllUri(chatId);
		DataResolver.getInstance().notifyUriChanged(uri, new IMChange(action));
	}

	/**
	 * Global scope, used when deletes span several or all chats.
	 */
	private void notifyChanged(int action) {
		final Uri uri = IMUri.URI_MESSAGE_ALL;
		DataResolver.getInstance().notifyUriChanged(uri, new IMChange(action));
	}

	/**
	 * Inserts the row, notifies, then keeps the message feed in step. A feed entry is made only
	 * when the chat's user or group is cached; otherwise a local broadcast asks for the missing
	 * user card or group property. Only the initial create can throw to the caller.
	 */
	private void createMessage(IMMessage msg, boolean messageHasRead, long localTime) throws SQLException {
		baseDao.create(msg);
		// Reads msg.messageId right after create, so the notification carries the id the insert
		// stored on the object.
		notifyChanged(msg.messageId, msg.friendId, 0);

		MsgFeedDao feedDao = DatabaseHelper.getHelper().getMsgFeedDao();
		if (!msg.groupMessage) {
			// The user's own one-to-one messages always go into the feed as read, regardless of
			// messageHasRead.
			if (msg.outgoing) {
				feedDao.insert(msg, localTime, msg.groupMessage, true);
			} else {
				// For incoming one-to-one messages the chat id is the sender. With no cached user
				// record, no feed entry is made and the user card is requested instead.
				IMUser sendVcard = DatabaseHelper.getHelper().getUserDao().getUserById(msg.friendId);
				if (sendVcard != null) {
					feedDao.insert(msg, localTime, msg.groupMessage, messageHasRead);
				} else {
					Intent intent = new Intent("com.renmeren.kaoba.intent.action.GET_USER_VCARD");
					intent.putExtra("uid", msg.friendId);
					LocalBroadcastManager.getInstance(IMService.context).sendBroadcast(intent);
				}
			}
		} else {
			GroupDao groupDao = DatabaseHelper.getHelper().getGroupDao();
			IMGroup group = groupDao.getGroupById(msg.friendId);
			if (group != null) {
				// A group message sent by the current user is forced to read before the feed
				// insert.
				if (msg.senderId == AppPreference.getInstance().getUserId())
					messageHasRead = true;
				// 提示消息不进入消息流
				if (msg.messgeType != -65535) {
					feedDao.insert(msg, localTime, msg.groupMessage, messageHasRead);
				}
			}

			// An unknown group gets no feed entry; its properties are requested by gid instead.
			if (group == null) {
				Intent intent = new Intent("com.renmeren.kaoba.intent.action.GET_GROUP_PROPERTY");
				intent.putExtra("gid", msg.friendId);
				LocalBroadcastManager.getInstance(IMService.context).sendBroadcast(intent);
			}

			// An incoming group message proves membership, so the group is marked as joined and
			// the sender is added to its member list when missing.
			if (msg.outgoing == false) {
				if (group != null) {
					if (!group.isGroupMember()) {
						groupDao.setIsGroupMember(true, group);
					}

					if (!group.containMember(msg.senderId)) {
						groupDao.addGroupMember(msg.senderId, group);
					}
				}

				IMUser sender = DatabaseHelper.getHelper().getUserDao().getUserById(msg.senderId);
				// The sender's card is requested only for known groups, matching the membership
				// update above.
				if (group != null && sender == null) {
					Intent intent = new Intent("com.renmeren.kaoba.intent.action.GET_USER_VCARD");
					intent.putExtra("uid", msg.senderId);
					LocalBroadcastManager.getInstance(IMService.context).sendBroadcast(intent);
				}
			}
		}
	}

    /**
     * Sets the subtype column to 1 for a single msg_id. No notification is sent, and errors are
     * dropped.
     */
    public void readMsg(long msgId){
    	UpdateBuilder<IMMessage, Long> ub = baseDao.updateBuilder();
    	try {
			ub.where().eq("msg_id", msgId);
			ub.updateColumnValue("subtype", 1);
			ub.update();
		} catch (SQLException e) {
		}
    }
	
    /**
     * Reports whether any stored message has this remote id. A failed query prints the stack trace
     * and reports false.
     */
    public boolean existRemoteMsg(String remoteId){
    	QueryBuilder<IMMessage, Long> qb = baseDao.queryBuilder();
    	IMMessage m = null;
		try {
			m = qb.where().eq("msg_remote_id", remoteId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return m != null;
    }

}
