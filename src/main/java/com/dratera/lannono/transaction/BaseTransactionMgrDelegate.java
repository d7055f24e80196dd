package com.dratera.lannono.transaction;

import android.net.Uri;
import android.util.Base64;

import com.j256.ormlite.misc.TransactionManager;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.LannoNoUtils;
import com.dratera.lannono.R;
import com.dratera.lannono.UserPreference;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMGroup;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMMsgFeed;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.AttachmentDao;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.GroupDao;
import com.dratera.lannono.data.helper.IMUri;
import com.dratera.lannono.data.helper.MessageDao;
import com.dratera.lannono.data.helper.MsgFeedDao;
import com.dratera.lannono.data.helper.UserDao;
import com.dratera.lannono.module.IMTranNewMessageNotify;
import com.dratera.lannono.proto.ZHEventUnreadCountProto.ZHEventUnreadCount;
import com.dratera.lannono.proto.ZHMessageBlogCommonProto.ZHMessageBlogCommon;
import com.dratera.lannono.proto.ZHMessageBlogCountHintProto.ZHMessageBlogCountHint;
import com.dratera.lannono.proto.ZHMessageEmotionProto.ZHMessageEmotion;
import com.dratera.lannono.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews;
import com.dratera.lannono.proto.ZHMessageFriendProto.ZHMessageFriend;
import com.dratera.lannono.proto.ZHMessageFriendaddProto.ZHMessageFriendadd;
import com.dratera.lannono.proto.ZHMessageFriendaddRepProto.ZHMessageFriendaddRep;
import com.dratera.lannono.proto.ZHMessageGroupAuthProto.ZHMessageGroupAuth;
import com.dratera.lannono.proto.ZHMessageLbsProto.ZHMessageLbs;
import com.dratera.lannono.proto.ZHMessageMultiNewsProto.ZHMessageMultiNews;
import com.dratera.lannono.proto.ZHMessageNewsProto.ZHMessageNews;
import com.dratera.lannono.proto.ZHMessageOperationProto.ZHMessageOperation;
import com.dratera.lannono.proto.ZHMessagePicProto.ZHMessagePic;
import com.dratera.lannono.proto.ZHMessageProto.ZHMessage;
import com.dratera.lannono.proto.ZHMessageTextProto.ZHMessageText;
import com.dratera.lannono.proto.ZHMessageTribeFeedProto.ZHMessageTribeFeed;
import com.dratera.lannono.proto.ZHMessageURLVoiceProto.ZHMessageURLVoice;
import com.dratera.lannono.proto.ZHMessageVcardProto.ZHMessageVcard;
import com.dratera.lannono.proto.ZHMessageVideoProto.ZHMessageVideo;
import com.dratera.lannono.proto.ZHMessageVoiceProto.ZHMessageVoice;
import com.dratera.lannono.proto.ZHUserVCardLiteProto.ZHUserVCardLite;
import com.dratera.lannono.proto.ZHUserVCardProto.ZHUserVCard;
import com.dratera.lannono.proto.group.ZHGroupBulletinNotificationProto.ZHGroupBulletinNotification;
import com.dratera.lannono.proto.group.ZHGroupKickoffNotifyProto.ZHGroupKickoffNotify;
import com.dratera.lannono.proto.group.ZHGroupMemberCRCCheckProto.ZHGroupMemberCRCCheck;
import com.dratera.lannono.proto.group.ZHGroupMemberChangeNotificationProto.ZHGroupMemberChangeNotification;
import com.dratera.lannono.proto.group.ZHGroupProChangedNotificationProto.ZHGroupProChangedNotification;
import com.dratera.lannono.proto.group.ZHGroupTribeChangedNotificationProto.ZHGroupTribeChangedNotification;
import com.dratera.lannono.services.IMService;
import com.dratera.lannono.utils.FileManager;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MD5;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Date;
import java.util.concurrent.Callable;

public class BaseTransactionMgrDelegate extends IMTransactionMgrDelegate {

	protected IMService service;
	private final static String TAG = "basetran";

	public BaseTransactionMgrDelegate(IMService service) {
		super();
		this.service = service;
	}

	@Override
	public boolean shouldHandleCode(int code) {
		return code == 65284
				|| code == 546
				|| code == 545
				|| code == 547
				|| code == 548
				|| code == 549
				|| code == 550
				|| code == 1025
				|| code == 65286
				|| code == 552
				|| code == 554
				|| code == 553;
	}

	@Override
	public IMTranReq createSessionRequest() {
		return ZHIMTransReqCreator.createCurrentSessionIdRequest();
	}

	@Override
	public IMTranReq createRequest() {
		return ZHIMTransReqCreator.createStatusRequest();
	}

	@Override
	public void onResponseReceived(IMTranResponse response, int code) {
		switch (code) {
			case 546:
			case 1025:
			case 65284:
				IMTranNewMessageNotify msg = (IMTranNewMessageNotify) response;
				ZHMessage zhMsg = msg.buildHeader();
				long friendId;
				long senderId;
				boolean isGroupMsg;
				if (code == 546) {
					// 群消息
					friendId = zhMsg.getTo();
					senderId = zhMsg.getFrom();
					isGroupMsg = true;
				} else {
					// 单聊消息，会话对象取非自己的一方
					friendId = zhMsg.getFrom();
					senderId = zhMsg.getFrom();
					if (friendId == AppPreference.getInstance().getUserId()) {
						friendId = zhMsg.getTo();
						senderId = zhMsg.getFrom();
					}
					isGroupMsg = false;
				}
				saveNewMessage(msg, friendId, senderId, isGroupMsg);
				service.notifyNewMessage(friendId, senderId);
				break;
			case 545:
				ZHGroupMemberChangeNotification groupMemberChangeProto = (ZHGroupMemberChangeNotification) response.message;
				handleGroupMemberChange(groupMemberChangeProto);
				break;
			case 547:
				ZHGroupMemberCRCCheck crcCheckProto = (ZHGroupMemberCRCCheck) response.message;
				handleGroupMemberCrcCheck(crcCheckProto);
				break;
			case 549:
				ZHGroupKickoffNotify groupKickoffProto = (ZHGroupKickoffNotify) response.message;
				handleGroupKickoff(groupKickoffProto);
				break;
			case 548:
				ZHGroupProChangedNotification groupProChangedProto = (ZHGroupProChangedNotification) response.message;
				handleGroupProChanged(groupProChangedProto);
				break;
			case 65286:
				ZHEventUnreadCount unreadCount = (ZHEventUnreadCount) response.message;
				handleUnreadCount(unreadCount);
				break;
			case 550:
				ZHGroupTribeChangedNotification tribeChangeProto = (ZHGroupTribeChangedNotification) response.message;
				handleGroupTribeChanged(tribeChangeProto);
				break;
			case 554:
				ZHGroupBulletinNotification bulletinProto = (ZHGroupBulletinNotification) response.message;
				handleGroupBulletin(bulletinProto);
				break;
		}
	}

	private void handleGroupBulletin(ZHGroupBulletinNotification bulletinProto) {
		if(bulletinProto!=null){
			GroupDao groupDao = DatabaseHelper.getHelper().getGroupDao();
			IMGroup group = groupDao.getGroupById(bulletinProto.getGroupId());
			if(group!=null){
				groupDao.updateGroup(bulletinProto);
			}
		}
	}

	private String getMessageKey(ZHMessage msg) {
		String key = msg.getMessageId();
		if (key.length() <= 30) {
			key = MD5.getMD5(msg.getMessageId() + msg.getTimestamp());
		}

		return key;
	}

	private void saveNewMessage(IMTranNewMessageNotify msg, long friendId,
			long senderId, boolean isGroupMsg) {
		MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
		ZHMessage zhMsg = msg.buildHeader();
		final String msgKey = getMessageKey(zhMsg);
		if (msgDao.existRemoteMsg(msgKey)) {
			return;
		}
		boolean unRead = friendId != service.getCurrentChatFriendId();
		long timestamp = zhMsg.getTimestamp() * 1000L;
		IMMessage message = null;
		switch (zhMsg.getMessageType()) {
		case 65537:
			ZHMessageText text = (ZHMessageText) msg.parsedMessage;
			msgDao.insertMessage(msgKey, friendId, senderId,
					zhMsg.getMessageType(), text.getText(), isGroupMsg, 0,
					timestamp, zhMsg.getMsgProperty(), !unRead);
			break;
		case 131073:
			ZHMessagePic pic = (ZHMessagePic) msg.parsedMessage;
			message = msgDao.insertMessage(msgKey, friendId, senderId,
					131073, null, isGroupMsg, 0,
					timestamp, null, !unRead);
			AttachmentDao attDao = DatabaseHelper.getHelper()
					.getAttachmentDao();
			try {
				byte[] thumb = null;
				try {
					thumb = Base64.decode(pic.getThumb(), Base64.DEFAULT);
				} catch (Exception e) {

				}
				IMAttachment attachment = attDao.insert(message.messageId,
						null, pic.getUrl(),
						LannoNoUtils.generateMessageId(senderId, friendId),
						thumb);
				attachment.setPicSrcUrl(pic.getSrcUrl());
				attachment.update(attachment);
				attDao.updateAttachment(attachment);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			break;
		case 131075:
			ZHMessageVideo video = (ZHMessageVideo) msg.parsedMessage;
			if (video != null && !StringUtil.isNullOrEmpty(video.getUrl())) {
				message = msgDao.insertMessage(msgKey, friendId, senderId,
						131075, null, isGroupMsg, 0,
						timestamp, null, !unRead);
				AttachmentDao videoAttDao = DatabaseHelper.getHelper()
						.getAttachmentDao();
				byte[] videoThumb = null;
				try {
					videoThumb = Base64.decode(video.getThumb(), Base64.DEFAULT);
				} catch (Exception e) {

				}
				try {
					IMAttachment videoAttachment = videoAttDao.insert(
							message.messageId, null, video.getUrl(),
							LannoNoUtils.generateMessageId(senderId, friendId),
							videoThumb);
					videoAttachment.size = video.getSize();
					videoAttachment.time = video.getTime();
					videoAttachment.update(videoAttachment);
					videoAttDao.updateAttachment(videoAttachment);
				} catch (Exception e) {
					// 附件保存失败时删除已插入的消息
					msgDao.deleteMessageById(message.messageId);
					e.printStackTrace();
				}
			}
			break;
		case 196609:
			ZHMessageFriend friend = (ZHMessageFriend) msg.parsedMessage;
			ZHUserVCard userVCard = friend.getCard();
			UserDao userDao = DatabaseHelper.getHelper().getUserDao();
			IMUser user = userDao.getUserById(userVCard.getUid());
			if (user == null) {
				try {
					userDao.insertByRelation(userVCard, -2);
					Uri userUri = IMUri.getUserUri(userVCard.getUid());
					DataResolver.getInstance().notifyUriChanged(userUri, null);
				} catch (SQLException e) {
				}
			}
			boolean unreadFlag = !unRead;
			IMMessage oldMsg = msgDao.getMessage(friendId, userVCard.getUid(),
					zhMsg.getMessageType());
			if (oldMsg != null) {
				MsgFeedDao feedDao = DatabaseHelper.getHelper()
						.getMsgFeedDao();
				IMMsgFeed groupFeed = feedDao.getFeedById(friendId);
				if ((groupFeed != null && groupFeed.unReadMsgCount > 0)) {
					unreadFlag = true;
				}
				msgDao.deleteMessage(oldMsg);
			}
			final boolean hasRead = unreadFlag;
			final ZHMessage finalZhMsg = zhMsg;
			final long finalFriendId = friendId;
			final long finalSenderId = senderId;
			final boolean finalIsGroupMsg = isGroupMsg;
			final long finalTimestamp = timestamp;
			final String content = friend.getTitle();
			final String extra = StringUtil.isNullOrEmpty(friend.getDesc()) ? String
					.format("%s加入了%s", userVCard.getNickname(),
							IMService.context
									.getString(R.string.app_name)) : friend
					.getDesc();
			final ZHUserVCard card = userVCard;
			try {
				TransactionManager.callInTransaction(DatabaseHelper.getHelper()
						.getConnectionSource(), new Callable<Object>() {
					public Object call() throws Exception {
						IMMessage msg = msgDao.insertMessage(msgKey,
								finalFriendId, finalSenderId,
								finalZhMsg.getMessageType(), content,
								finalIsGroupMsg, 0, finalTimestamp,
								card.getUid(), hasRead);
						IMAttachment attachment = new IMAttachment();
						attachment.messageId = msg.messageId;
						attachment.desc = extra;
						DatabaseHelper.getHelper().getAttachmentDao()
								.create(attachment);
						return null;
					}
				});
			} catch (SQLException e) {
				MLog.error(TAG, e.getMessage(), e);
			}
			break;
		case 196610:
			ZHMessageFriendadd friendadd = (ZHMessageFriendadd) msg.parsedMessage;
			ZHUserVCard vcard = friendadd.getCard();
			UserDao userD = DatabaseHelper.getHelper().getUserDao();
			IMUser u = userD.getUserById(vcard.getUid());
			if (u == null) {
				try {
					userD.insertByRelation(vcard, -2);
					Uri userUri = IMUri.getUserUri(vcard.getUid());
					DataResolver.getInstance().notifyUriChanged(userUri, null);
				} catch (SQLException e) {
				}
			}
			boolean unReadFlag = !unRead;
			IMMessage oldMsg1 = msgDao.getMessage(friendId, vcard.getUid(),
					zhMsg.getMessageType());
			if (oldMsg1 != null) {
				MsgFeedDao feedDao = DatabaseHelper.getHelper()
						.getMsgFeedDao();
				IMMsgFeed groupFeed = feedDao.getFeedById(friendId);
				if ((groupFeed != null && groupFeed.unReadMsgCount > 0)) {
					unReadFlag = true;
				}
				msgDao.deleteMessage(oldMsg1);
			}
			String extra1 = StringUtil.isNullOrEmpty(friendadd.getDesc()) ? String.format(
					"%s：请求加你为好友", vcard.getNickname()) : String.format(
					"%s：%s", vcard.getNickname(), friendadd.getDesc());
			msgDao.insertMessage(msgKey, friendId, senderId,
					zhMsg.getMessageType(), extra1, friendadd.getFooter(),
					isGroupMsg, 0, timestamp, vcard.getUid(), unReadFlag);
			break;
		case 196611:
			ZHMessageFriendaddRep friendaddRep = (ZHMessageFriendaddRep) msg.parsedMessage;
			ZHUserVCard repvCard = friendaddRep.getCard();

			UserDao repuserDao = DatabaseHelper.getHelper().getUserDao();
			try {
				repuserDao.insertByRelation(repvCard, 1);
				Uri userUri = IMUri.getUserUri(repvCard.getUid());
				DataResolver.getInstance().notifyUriChanged(userUri, null);
			} catch (SQLException e) {
			}
			String chatContent = friendaddRep.getDesc();
			if (StringUtil.isNullOrEmpty(chatContent)) {
				chatContent = "我通过了您的好友验证请求，现在我们可以开始聊天对话啦！";
			}
			msgDao.insertMessage(msgKey, repvCard.getUid(),
					repvCard.getUid(), 65537,
					chatContent, false, 0, timestamp, null, !unRead);
			break;
		case 131077:
			if (msg.parsedMessage instanceof ZHMessageVoice) {
				ZHMessageVoice voice = (ZHMessageVoice) msg.parsedMessage;
				String hashCode = voice.getVoiceHashCode();
				AttachmentDao attDao_ = DatabaseHelper.getHelper()
						.getAttachmentDao();
				RandomAccessFile raf = null;
				IMAttachment attachment = attDao_.getAttachByHashcode(hashCode);
				if (attachment == null) {
					String audioFileName = hashCode + ".amr";
					if (!audioFileName.equals(new File(audioFileName).getName())) {
						break;
					}
					File f = new File(FileManager.getAudioDir(friendId), audioFileName);
					attachment = new IMAttachment();
					attachment.messageId = System.currentTimeMillis();
					attachment.hashcode = hashCode;
					attachment.localFileName = f.getAbsolutePath();
					attachment.time += voice.getTime();
					try {
						DatabaseHelper.getHelper().getAttachmentDao()
								.create(attachment);
					} catch (SQLException e1) {
						MLog.error(TAG, e1.getMessage(), e1);
					}
				} else {
					attachment.time += voice.getTime();
					try {
						DatabaseHelper.getHelper().getAttachmentDao()
								.update(attachment);
					} catch (SQLException e1) {
						MLog.error(TAG, e1.getMessage(), e1);
					}
				}
				byte[] bytes = voice.getVoiceData().toByteArray();

				// 语音分片追加写入本地文件
				try {
					raf = new RandomAccessFile(attachment.localFileName, "rw");
					long start = raf.length();
					raf.setLength(start + bytes.length);
					raf.seek(start);
					raf.write(bytes);
				} catch (FileNotFoundException e) {
					MLog.error(TAG, e.getMessage(), e);
				} catch (IOException e) {
					MLog.error(TAG, e.getMessage(), e);
				} finally {
					if (raf != null) {
						try {
							raf.close();
						} catch (IOException e) {

						}
					}
				}

				if (voice.getIsLast()) {
					msgDao.insertOtherAudioMessage(msgKey, attachment,
							senderId, friendId, timestamp);
				}
			}
			break;
		case 65538:
			ZHMessageVcard vcardObj = (ZHMessageVcard) msg.parsedMessage;
			if (vcardObj != null) {
				ZHUserVCard vcardTmp = vcardObj.getCard();
				UserDao userDao_ = DatabaseHelper.getHelper().getUserDao();
				IMUser user_ = userDao_.getUserById(vcardTmp.getUid());
				if (user_ == null) {
					try {
						userDao_.insertByRelation(vcardTmp, -2);
						Uri userUri = IMUri.getUserUri(vcardTmp.getUid());
						DataResolver.getInstance().notifyUriChanged(userUri,
								null);
					} catch (SQLException e) {
					}
				}
				user_ = userDao_.getUserById(senderId);
				String vcardStr = String.format("%s向你推荐了%s",
						user_ != null ? user_.nickname : "",
						vcardTmp.getNickname());
				msgDao.insertMessage(msgKey, friendId, senderId,
						65538, vcardStr, isGroupMsg, 0,
						timestamp, vcardTmp.getUid(), !unRead);
			}
			break;
		case 262147:
			ZHMessageMultiNews news = (ZHMessageMultiNews) msg.parsedMessage;
			if (news != null) {
				msgDao.insertMessage(msgKey, news, null, friendId, senderId,
						0, timestamp, isGroupMsg, !unRead);
			}
			break;
		case 327683:
		case 262145:
			ZHMessageNews news_ = (ZHMessageNews) msg.parsedMessage;
			if (news_ != null) {
				msgDao.insertMessage(msgKey, news_, null, friendId, senderId, 0,
						timestamp, isGroupMsg, !unRead, zhMsg.getMessageType());
			}
			break;
		case 327685:
		case 262148:
			ZHMessageForwardNews forward = (ZHMessageForwardNews) msg.parsedMessage;
			if (forward != null) {
				msgDao.insertMessage(msgKey, forward, msg.buildHeader()
						.getMessageType(), null, friendId, senderId, 0,
						timestamp, isGroupMsg, !unRead);
			}
			break;
		case 131076:
			ZHMessageLbs lbs = (ZHMessageLbs) msg.parsedMessage;
			message = msgDao.insertMessage(msgKey, friendId, senderId,
					131076, null, isGroupMsg, 0,
					timestamp, null, !unRead);
			AttachmentDao attDao1 = DatabaseHelper.getHelper()
					.getAttachmentDao();
			try {
				attDao1.insert(message.messageId,
						Double.valueOf(lbs.getLat()),
						Double.valueOf(lbs.getLon()), lbs.getTitle());
			} catch (SQLException e) {
				e.printStackTrace();
			}
			break;
		case 131079:
			ZHMessageEmotion emotion = (ZHMessageEmotion) msg.parsedMessage;
			String textInstead = null;
			if (emotion != null) {
				if (FileManager.emotionAssetExists(IMService.context,
						emotion.getName(), emotion.getPkgName())) {
					msgDao.insertMessage(msgKey, emotion, false, friendId,
							senderId, 0, timestamp, isGroupMsg, !unRead);
				} else {
					textInstead = emotion.getEmotionName();
					if (StringUtil.isNullOrEmpty(textInstead)) {
						textInstead = "贴图表情";
					}
				}
			} else {
				textInstead = "贴图表情";
			}
			if (!StringUtil.isNullOrEmpty(textInstead)) {
				msgDao.insertMessage(msgKey, friendId, senderId,
						65537, textInstead, isGroupMsg,
						0, timestamp, zhMsg.getMsgProperty(), !unRead);
			}
			break;
		default:
			msgDao.insertMessage(msgKey, friendId, senderId,
					65537,
					IMService.context.getString(R.string.msg_notsupport_hint),
					isGroupMsg, 0, timestamp, null, !unRead);
			break;
		case 196614:
			ZHMessageGroupAuth auth = (ZHMessageGroupAuth) msg.parsedMessage;
			ZHUserVCard userVCard1 = auth.getApplyUser();
			UserDao userDao1 = DatabaseHelper.getHelper().getUserDao();
			IMUser user1 = userDao1.getUserById(userVCard1.getUid());
			if (user1 == null) {
				try {
					userDao1.insertByRelation(userVCard1, -2);
					Uri userUri = IMUri.getUserUri(userVCard1.getUid());
					DataResolver.getInstance().notifyUriChanged(userUri, null);
				} catch (SQLException e) {
				}
			}
			IMMessage newMessage = new IMMessage();
			newMessage.senderId = auth.getApplyUser().getUid();
			newMessage.messageBody = auth.getDesc();
			newMessage.outgoing = false;
			newMessage.groupMessage = false;
			newMessage.messgeType = zhMsg.getMessageType();
			newMessage.friendId = friendId;
			newMessage = msgDao.insertMessage(msgKey, newMessage, timestamp,
					false);
			if (zhMsg.hasMsgProperty()) {
				newMessage.setProerty(zhMsg.getMsgProperty());
			}
			IMAttachment attachment = new IMAttachment();
			attachment.messageId = newMessage.messageId;
			attachment.from = auth.getApplyUser().getNickname();
			attachment.hashcode = auth.getGroupName();
			attachment.remoteUrl = auth.getApplyUser().getAvatarUrl();
			attachment.setJoinGroupReason(auth.getReason());
			attachment.setGroupAuthGid(auth.getGroupId());
			attachment.setGroupAuthInviterId(auth.getInviterId());
			try {
				DatabaseHelper.getHelper().getAttachmentDao()
						.create(attachment);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			break;
		case 196615:
			ZHMessageOperation operation = (ZHMessageOperation) msg.parsedMessage;
			ZHUserVCardLite liteUser = operation.getUser();
			UserDao userDao2 = DatabaseHelper.getHelper().getUserDao();
			if (userDao2.getUserById(liteUser.getUid()) == null
					&& liteUser.getUid() > 0L) {
				try {
					userDao2.insertByRelation(liteUser, -2);
					Uri userUri = IMUri.getUserUri(liteUser.getUid());
					DataResolver.getInstance().notifyUriChanged(userUri, null);
				} catch (SQLException e) {
				}
			}
			IMMessage operationMessage = new IMMessage();
			operationMessage.senderId = operation.getUser().getUid();
			operationMessage.messageBody = operation.getTitle();
			operationMessage.outgoing = false;
			operationMessage.groupMessage = false;
			operationMessage.messgeType = zhMsg.getMessageType();
			operationMessage.friendId = friendId;
			operationMessage = msgDao.insertMessage(msgKey, operationMessage,
					timestamp, false);
			if (zhMsg.hasMsgProperty()) {
				operationMessage.setProerty(zhMsg.getMsgProperty());
			}
			IMAttachment operationAttachment = new IMAttachment();
			operationAttachment.messageId = operationMessage.messageId;
			operationAttachment.from = operation.getUser().getNickname();
			operationAttachment.remoteUrl = operation.getUser().getAvatarUrl();
			operationAttachment.desc = operation.getUser().getTitle();
			operationAttachment.block = 0;
			operationAttachment.serObjects = (Serializable) operation
					.getOperationsList();
			try {
				DatabaseHelper.getHelper().getAttachmentDao()
						.create(operationAttachment);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			break;
		case 327681:
			ZHMessageBlogCommon blogMsg = (ZHMessageBlogCommon) msg.parsedMessage;
			IMMessage newMessage1 = new IMMessage();
			newMessage1.friendId = friendId;
			newMessage1.senderId = senderId;
			newMessage1.outgoing = false;
			newMessage1.state = 0;
			newMessage1.groupMessage = isGroupMsg;
			newMessage1.timestamp = timestamp;
			newMessage1.setReaded(false);
			newMessage1.messgeType = 327681;
			final IMAttachment attachment1 = new IMAttachment();
			attachment1.desc = blogMsg.getContent();
			final IMMessage message1 = newMessage1;
			final boolean unread = unRead;
			try {
				TransactionManager.callInTransaction(DatabaseHelper.getHelper()
						.getConnectionSource(), new Callable<Object>() {
					public Object call() throws Exception {
						DatabaseHelper.getHelper().getMsgDao()
								.insertMessage(msgKey, message1, message1.timestamp, !unread);
						attachment1.messageId = message1.messageId;
						DatabaseHelper.getHelper().getAttachmentDao()
								.create(attachment1);
						return null;
					}
				});
			} catch (SQLException e) {
				MLog.error(TAG, e.getMessage(), e);
			}
			break;
		case 327682:
			ZHMessageBlogCountHint blogContMsg = (ZHMessageBlogCountHint) msg.parsedMessage;
			MsgFeedDao feedDao = DatabaseHelper.getHelper().getMsgFeedDao();
			try {
				feedDao.insert(friendId, blogContMsg.getCount(),
						timestamp, !unRead);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			break;
		case 131074:
			if (isGroupMsg
					&& msg.parsedMessage instanceof ZHMessageURLVoice) {
				ZHMessageURLVoice voice = (ZHMessageURLVoice) msg.parsedMessage;
				IMMessage message1111 = new IMMessage();
				message1111.friendId = friendId;
				message1111.senderId = senderId;
				message1111.outgoing = false;
				message1111.state = 0;
				message1111.groupMessage = isGroupMsg;
				message1111.timestamp = timestamp;
				message1111.setReaded(false);
				message1111.messgeType = 131074;
				final IMAttachment attachment11 = new IMAttachment();
				attachment11.remoteUrl = voice.getUrl();
				attachment11.time = voice.getTime();
				final IMMessage message11 = message1111;
				final boolean unreadVoice = unRead;
				try {
					TransactionManager.callInTransaction(DatabaseHelper.getHelper()
							.getConnectionSource(), new Callable<Object>() {
						public Object call() throws Exception {
							DatabaseHelper.getHelper().getMsgDao()
									.insertMessage(msgKey, message11, message11.timestamp, !unreadVoice);
							attachment11.messageId = message11.messageId;
							DatabaseHelper.getHelper().getAttachmentDao()
									.create(attachment11);
							return null;
						}
					});
				} catch (SQLException e) {
					MLog.error(TAG, e.getMessage(), e);
				}
			}
			break;
		case 327684:
			final ZHMessageTribeFeed tribeFeed = (ZHMessageTribeFeed) msg.parsedMessage;
			final String tmp = tribeFeed.getContent() == null ? ""
					: tribeFeed.getContent();
			final AttachmentDao daoTmp = DatabaseHelper.getHelper()
					.getAttachmentDao();
			final boolean unreadTmp = AppPreference.getInstance().getUserId() == senderId ? true
					: !unRead;
			try {
				TransactionManager.callInTransaction(daoTmp
						.getConnectionSource(), new Callable<Object>() {
					public Object call() throws Exception {
						IMMessage nMessage = msgDao.insertMessage(msgKey, friendId,
								senderId,
								327684, tmp,
								isGroupMsg, 0, timestamp, null, unreadTmp);
						IMAttachment attachment = new IMAttachment();
						attachment.remoteUrl = tribeFeed.getResURI();
						attachment.messageId = nMessage.messageId;
						daoTmp.insert(attachment);
						return nMessage;
					}
				});
			} catch (SQLException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	private void handleGroupMemberChange(
			ZHGroupMemberChangeNotification groupMemberChangeProto) {
		if (groupMemberChangeProto != null) {
			GroupDao groupDao = DatabaseHelper.getHelper().getGroupDao();
			IMGroup group = groupDao.getGroupById(groupMemberChangeProto
					.getGroupId());
			MessageDao msgD = DatabaseHelper.getHelper().getMsgDao();
			long time = -1L;
			if (groupMemberChangeProto.hasTimestamp()) {
				time = groupMemberChangeProto.getTimestamp() * 1000L;
			}
			if (group != null) {
				ImageWorkFactory.getRoundFetcher().getImageCache()
						.removeCache(group.avatarUrl);
				DataResolver.getInstance().notifyUriChanged(
						IMUri.getAvartal(group.groupId), null);
				groupDao.changeGroupMember(
						groupMemberChangeProto.getAddedList(),
						groupMemberChangeProto.getRemovedList(),
						groupMemberChangeProto.getGroupId());
				msgD.insertGroupMembersJoinedMessage(
						groupMemberChangeProto.getAddedList(),
						groupMemberChangeProto.getAddedReasonsList(),
						groupMemberChangeProto.getGroupId(),
						groupMemberChangeProto.getOpid(), time);
				msgD.insertGroupMembersLeavedMessage(
						groupMemberChangeProto.getRemovedList(),
						groupMemberChangeProto.getGroupId(),
						groupMemberChangeProto.getOpid(), time);
			} else {
				msgD.insertGroupMembersJoinedMessage(
						groupMemberChangeProto.getAddedList(),
						groupMemberChangeProto.getAddedReasonsList(),
						groupMemberChangeProto.getGroupId(),
						groupMemberChangeProto.getOpid(), time);
			}
		}
	}

	private void handleGroupProChanged(
			ZHGroupProChangedNotification groupProChangedProto) {
		long time = -1L;
		if (groupProChangedProto.hasTimestamp()) {
			time = groupProChangedProto.getTimestamp() * 1000L;
		}
		if (groupProChangedProto.hasName()) {
			final String name = groupProChangedProto.getName();
			if (groupProChangedProto.getOpid() != AppPreference
					.getInstance().getUserId()) {
				DatabaseHelper
						.getHelper()
						.getMsgDao()
						.insertChangeGroupNameMessage(
								groupProChangedProto.getGroupId(), name,
								groupProChangedProto.getOpid(), time);
			}
		}
		if (groupProChangedProto.hasProfile()
				&& groupProChangedProto.getOpid() != AppPreference
						.getInstance().getUserId()) {
			DatabaseHelper.getHelper().getMsgDao()
					.insertChangeProfileMessage(groupProChangedProto.getGroupId(), groupProChangedProto.getOpid(), time);
		}
		DatabaseHelper.getHelper().getGroupDao()
				.updateGroup(groupProChangedProto);
	}

	private void handleGroupMemberCrcCheck(
			ZHGroupMemberCRCCheck crcCheckProto) {
		GroupDao groupDao = DatabaseHelper.getHelper().getGroupDao();
		String crcCode = groupDao.groupMembersHashCode(crcCheckProto
				.getGroupId());
		String notificationCode = crcCheckProto.getMembersHashCode();
		if (notificationCode == null || crcCode == null
				|| !notificationCode.equals(crcCode)) {
			service.getGroupModule().getGroupProperty(null, null,
					crcCheckProto.getGroupId());
		}
	}

	private void handleGroupKickoff(ZHGroupKickoffNotify groupKickoffProto) {
		if (groupKickoffProto != null) {
			DatabaseHelper
					.getHelper()
					.getGroupDao()
					.setIsGroupMember(false, groupKickoffProto.getGroupId());
			long time = -1L;
			if (groupKickoffProto.hasTimestamp()) {
				time = groupKickoffProto.getTimestamp() * 1000L;
			}
			DatabaseHelper
					.getHelper()
					.getMsgDao()
					.insertPromotionMessage(null,
							groupKickoffProto.getGroupId(),
							groupKickoffProto.getReason(), true, time);
		}
	}

	private void handleGroupTribeChanged(
			ZHGroupTribeChangedNotification tribeChangedProto) {
		if (tribeChangedProto != null) {
			DatabaseHelper
					.getHelper()
					.getGroupDao()
					.changeGroupTribes(tribeChangedProto.getRelatedTribesList(),
							tribeChangedProto.getGroupId());
			long time = -1L;
			if (tribeChangedProto.hasTimestamp()) {
				time = tribeChangedProto.getTimestamp() * 1000L;
			}
			DatabaseHelper
					.getHelper()
					.getMsgDao()
					.insertGroupTribesChangedMessage(
							tribeChangedProto.getRelatedTribesList(),
							tribeChangedProto.getRemovedTribesList(),
							tribeChangedProto.getGroupId(), time);
		}
	}

	private void handleUnreadCount(ZHEventUnreadCount unreadCount) {
		switch (unreadCount.getType()) {
		case 0:
			UserPreference.getInstance().setBusAblCount(unreadCount.getCount());
			break;
		case 2:
			UserPreference.getInstance().setInfoCount(
					unreadCount.getCount());
			break;
		case 3:
			UserPreference.getInstance().setActCount(
					unreadCount.getCount());
			break;
		case 4:
			UserPreference.getInstance().setFeedCommentCount(
					unreadCount.getCount());
			break;
		case 5:
			UserPreference.getInstance().setLatestAccessor(
					unreadCount.getLatestAccessor());
			UserPreference.getInstance().setLaCount(
					unreadCount.getCount());
			break;
		case 6:
			UserPreference.getInstance().setFeedTime(
					new Date().getTime());
			UserPreference.getInstance().setFeedCount(
					unreadCount.getCount());
			break;
		}
	}
}
