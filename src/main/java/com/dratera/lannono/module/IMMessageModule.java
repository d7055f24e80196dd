/*
 * Acts as the messaging and contact module of an IM service: it builds protobuf request objects
 * and hands them to an HTTP transaction manager, together with a requester and an optional result
 * listener. Chat sends serialize a typed payload (text, vcard, location, forwarded or shared news,
 * blog, emotion) into one send-message request stamped with the module's command code. Contact
 * deletes, blocks and unblocks first record the change in the local user DAO and then submit the
 * request. The pending records are replayed each time a session-connected local broadcast arrives.
 * A second broadcast swaps the server id and host used by later requests, and both broadcasts are
 * only received between onStart and onStop.
 */
package com.dratera.lannono.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.protobuf.GeneratedMessageV3;
import com.dratera.lannono.LannoNoUtils;
import com.dratera.lannono.IMServerConfig;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.UserDao;
import com.dratera.lannono.proto.ZHMessageBlogCommonProto.ZHMessageBlogCommon;
import com.dratera.lannono.proto.ZHMessageEmotionProto.ZHMessageEmotion;
import com.dratera.lannono.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews;
import com.dratera.lannono.proto.ZHMessageLbsProto.ZHMessageLbs;
import com.dratera.lannono.proto.ZHMessageTextProto.ZHMessageText;
import com.dratera.lannono.proto.ZHMessageVcardProto.ZHMessageVcard;
import com.dratera.lannono.proto.ZHServerAddressProto.ZHServerAddress;
import com.dratera.lannono.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.lannono.proto.friend.ZHAcceptFriendshipRequestProto.ZHAcceptFriendshipRequest;
import com.dratera.lannono.proto.friend.ZHAddContactRequestProto.ZHAddContactRequest;
import com.dratera.lannono.proto.friend.ZHGetBlockListRequestProto.ZHGetBlockListRequest;
import com.dratera.lannono.proto.friend.ZHGetBlockListResponseProto.ZHGetBlockListResponse;
import com.dratera.lannono.proto.friend.ZHGetContactListRequestProto.ZHGetContactListRequest;
import com.dratera.lannono.proto.friend.ZHGetContactListResponseProto.ZHGetContactListResponse;
import com.dratera.lannono.proto.friend.ZHGetPublicOPListRequestProto.ZHGetPublicOPListRequest;
import com.dratera.lannono.proto.friend.ZHGetPublicOPListResponseProto.ZHGetPublicOPListResponse;
import com.dratera.lannono.proto.friend.ZHSyncDoubleFansListRequestProto.ZHSyncDoubleFansListRequest;
import com.dratera.lannono.proto.friend.ZHSyncDoubleFansListResponseProto.ZHSyncDoubleFansListResponse;
import com.dratera.lannono.proto.group.ZHCheckGroupListRequestProto.ZHCheckGroupListRequest;
import com.dratera.lannono.proto.group.ZHCheckGroupListResponseProto.ZHCheckGroupListResponse;
import com.dratera.lannono.proto.message.ZHSendMessageRequestProto.ZHSendMessageRequest;
import com.dratera.lannono.proto.message.ZHSendMessageResponseProto.ZHSendMessageResponse;
import com.dratera.lannono.services.IMService;
import com.dratera.lannono.transaction.BaseTransactionMgrDelegate;
import com.dratera.lannono.transaction.IMHttpTransactionManager;
import com.dratera.lannono.transaction.IMTranBlockUserRequest;
import com.dratera.lannono.transaction.IMTranDeleteContactRequest;
import com.dratera.lannono.transaction.IMTranReq;
import com.dratera.lannono.transaction.IMTranRequest;
import com.dratera.lannono.transaction.IMTranUnblockUserRequest;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lannono.transaction.MessageTransactionMgrDelegate;
import com.dratera.lannono.transaction.ZHIMTransReqCreator;

import java.util.List;

public class IMMessageModule extends IMBaseModule {

	/**
	 * Handles two local broadcast actions while registered. The proxy update carries the new
	 * address as a serializable extra under the key proxysvr. A session connect triggers the
	 * replay of locally stored contact changes.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.renmeren.kaoba.intent.action.PROXY_SVR_UPDATED"
					.equals(intent.getAction())) {
				final ZHServerAddress svr = (ZHServerAddress) intent
						.getSerializableExtra("proxysvr");
				onServerAddressUpdated(svr);
			} else if ("com.renmeren.kaoba.intent.action.SESSION_DID_CONNECT"
					.equals(intent.getAction())) {
				// Runs on every connect, so the same pending rows are sent again for as long as
				// the DAO still lists them.
				resendPendingChanges();
			}
		}
	};

    public IMMessageModule(Context context, IMService service) {
        super(context, service);
        // serverId and transactionManager are inherited fields. Both start from the current global
        // server config, and in this class only onServerAddressUpdated changes them.
        serverId = IMServerConfig.getInstance().getCurrentServerId();
        // The manager must stay an IMHttpTransactionManager, because onServerAddressUpdated casts
        // it to that type to change the URL.
        transactionManager = new IMHttpTransactionManager(createTransactionDelegate(), 
        		IMServerConfig.getInstance().getCurrentHost());
    }

	/**
	 * With a null listener, a call is dropped while a matching request is still pending, so
	 * repeated pulls collapse into one. With a listener, a request is always submitted so the
	 * listener gets a result.
	 */
	public void pullMessages(long requestId, Object requester,
			IMTransactionListener<GeneratedMessageV3> listener) {
		// submit only when no such request is pending, unless a listener waits for the result
		if (!transactionManager.containsRequest((short) 0xFF02, requestId)
				|| listener != null) {
			final IMTranReq request = ZHIMTransReqCreator
					.createCurrentSessionIdRequest();
			// The server id to pull from travels as targetId. It is the same requestId the pending
			// check above looks up.
			request.targetId = requestId;
			transactionManager.submit(request, listener, requester);
		}
	}

    /**
     * Every send method has the same shape: a wire id generated from the sender and friend ids,
     * the local message.messageId passed alongside it, a payload serialized with toByteString, and
     * message.messgeType passed as the type of those bytes. Here the payload is the message body
     * wrapped in a text proto.
     */
    public void sendTextMessage(IMMessage message, Object requester,
            IMTransactionListener<ZHSendMessageResponse> listener) {
        final String messageId = LannoNoUtils.generateMessageId(
                message.senderId, message.friendId);
        final ZHMessageText textMessage = ZHMessageText.newBuilder().setText(message.messageBody).build();
        
        final IMTranRequest<ZHSendMessageRequest> request = ZHIMTransReqCreator
                .createSendMessageRequest(messageId, message.messageId, message.messgeType, 
                        message.senderId, message.friendId, textMessage.toByteString(), message.getProperty());
        // Stamps cmd with getMessageType(), which is 257 unless a subclass overrides it. Chat
        // sends get their code this way, while contact requests go through fillRequest instead.
        setRequestType(request);
        
        transactionManager.submit(request, listener, requester);
    }

    public void sendVcardMessage(IMMessage message, Object requester, IMUser user,
            IMTransactionListener<ZHSendMessageResponse> listener) {
        final String messageId = LannoNoUtils.generateMessageId(
                message.senderId, message.friendId);
        // The vcard comes from the user argument, not from the message. A null user throws here,
        // before anything is submitted.
        final ZHMessageVcard messageVcard = ZHMessageVcard.newBuilder().setCard(user.convertToVcard()).build();
        
        final IMTranRequest<ZHSendMessageRequest> request = ZHIMTransReqCreator
                .createSendMessageRequest(messageId, message.messageId, message.messgeType, 
                        message.senderId, message.friendId, messageVcard.toByteString(), message.getProperty());
        setRequestType(request);
        
        transactionManager.submit(request, listener, requester);
    }

    public void sendLbsMessage(IMMessage message, Object requester,
            IMTransactionListener<ZHSendMessageResponse> listener) {
        IMAttachment attachment = message.getAttachMent();
        // Without an attachment nothing is submitted and the listener is never called, so a caller
        // waiting on it gets no result.
        if (attachment != null) {
            final String messageId = LannoNoUtils.generateMessageId(
                    message.senderId, message.friendId);
            // Coordinates are sent as strings produced by Double.toString. For example, 31.5
            // becomes "31.5", while 0.0001 becomes "1.0E-4" in exponent form.
            final ZHMessageLbs messageLbs = ZHMessageLbs
                    .newBuilder()
                    .setLat(Double.toString(attachment.latitude))
                    .setLon(Double.toString(attachment.logintude))
                    .setTitle(attachment.getLocation()).build();
            final IMTranRequest<ZHSendMessageRequest> request = ZHIMTransReqCreator
                    .createSendMessageRequest(messageId, message.messageId, message.messgeType, 
                            message.senderId, message.friendId, messageLbs.toByteString(), message.getProperty());
            setRequestType(request);
            
            transactionManager.submit(request, listener, requester);
        }
    }
    
    /**
     * Sends the caller's news proto bytes unchanged. sendShareNewsMessage has the same body, so
     * only messgeType separates a forward from a share.
     */
    public void sendForwardNewsMessage(IMMessage message,
            ZHMessageForwardNews forwardNews, Object requester,
            IMTransactionListener<ZHSendMessageResponse> listener) {
        final String messageId = LannoNoUtils.generateMessageId(
                message.senderId, message.friendId);
        final IMTranRequest<ZHSendMessageRequest> request = ZHIMTransReqCreator
                .createSendMessageRequest(messageId, message.messageId, message.messgeType, 
                        message.senderId, message.friendId, forwardNews.toByteString(), message.getProperty());
        setRequestType(request);
        
        transactionManager.submit(request, listener, requester);
    }
    
    public void sendShareNewsMessage(IMMessage message,
            ZHMessageForwardNews shareNews, Object requester,
            IMTransactionListener<ZHSendMessageResponse> listener) {
        final String messageId = LannoNoUtils.generateMessageId(
                message.senderId, message.friendId);
        final IMTranRequest<ZHSendMessageRequest> request = ZHIMTransReqCreator
                .createSendMessageRequest(messageId, message.messageId, message.messgeType, 
                        message.senderId, message.friendId, shareNews.toByteString(), message.getProperty());
        setRequestType(request);
        
        transactionManager.submit(request, listener, requester);
    }
    
    /**
     * The blog text comes from the content argument. message.messageBody is not used here.
     */
    public void sendBlogMessage(IMMessage message, String content, Object requester,
            IMTransactionListener<ZHSendMessageResponse> listener) {
        final String messageId = LannoNoUtils.generateMessageId(
                message.senderId, message.friendId);
        final ZHMessageBlogCommon messageBlog = ZHMessageBlogCommon.newBuilder().setContent(content).build();
        
        final IMTranRequest<ZHSendMessageRequest> request = ZHIMTransReqCreator
                .createSendMessageRequest(messageId, message.messageId, message.messgeType, 
                        message.senderId, message.friendId, messageBlog.toByteString(), message.getProperty());
        setRequestType(request);
        
        transactionManager.submit(request, listener, requester);
    }
    
    /**
     * The emotion proto is sent exactly as the caller built it, like the news payloads.
     */
    public void sendEmotionMessage(IMMessage message,
            ZHMessageEmotion emotionMessage, Object requester,
            IMTransactionListener<ZHSendMessageResponse> listener) {
        final String messageId = LannoNoUtils.generateMessageId(
                message.senderId, message.friendId);
        final IMTranRequest<ZHSendMessageRequest> request = ZHIMTransReqCreator
                .createSendMessageRequest(messageId, message.messageId, message.messgeType, 
                        message.senderId, message.friendId, emotionMessage.toByteString(), message.getProperty());
        setRequestType(request);
        
        transactionManager.submit(request, listener, requester);
    }

	/**
	 * Command code for every chat send. Overriding it changes all send methods at once, because
	 * each one goes through setRequestType.
	 */
	protected short getMessageType() {
		return 257;
	}

	/**
	 * Called from the constructor, so an override runs before any field initializer of the
	 * overriding subclass.
	 */
	protected BaseTransactionMgrDelegate createTransactionDelegate() {
		return new MessageTransactionMgrDelegate(getService());
	}

	private void setRequestType(IMTranRequest<ZHSendMessageRequest> request) {
		request.cmd = getMessageType();
	}

	/**
	 * Replaces both the server id and the manager's URL, so requests submitted afterwards use the
	 * new host. The cast holds because the constructor creates an IMHttpTransactionManager.
	 */
	public void onServerAddressUpdated(ZHServerAddress svr) {
		serverId = svr.getServerId();
		((IMHttpTransactionManager) transactionManager).setUrl(svr.getHost());
	}
	
	public void syncContactList(Object requester, IMTransactionListener<ZHGetContactListResponse> listener) {
		// A null hash is replaced with an empty string, because protobuf string setters throw on
		// null.
		String hashCode = DatabaseHelper.getHelper().getUserDao().hashCodeForContacts();
        if (hashCode == null) {
            hashCode = "";
        }
        final ZHGetContactListRequest contactListReq = ZHGetContactListRequest.newBuilder().setFriendsHashCode(hashCode).build();
        // Built directly with command 1281 rather than through ZHIMTransReqCreator. Like every
        // contact request here, it passes through fillRequest before submit.
        final IMTranRequest<ZHGetContactListRequest> request = new IMTranRequest<ZHGetContactListRequest>((short) 1281, contactListReq);
        fillRequest(request);
        transactionManager.submit(request, listener, requester);
	}
	
    public void syncDoubleFansList(Object requester, String hashcode,
            IMTransactionListener<ZHSyncDoubleFansListResponse> listener) {
        // The caller supplies the hash here, unlike the contact, public and block syncs, which
        // read theirs from the DAO.
        final IMTranRequest<ZHSyncDoubleFansListRequest> request = ZHIMTransReqCreator.createSyncDoubleFansListRequest(hashcode);
        fillRequest(request);
        transactionManager.submit(request, listener, requester);
    }
    
    public void syncPublicOPList(Object requester,
            IMTransactionListener<ZHGetPublicOPListResponse> listener) {
        final String hashcode = DatabaseHelper.getHelper().getUserDao().hashCodeForPublicOP();
        final IMTranRequest<ZHGetPublicOPListRequest> request = ZHIMTransReqCreator.createGetPublicOPListRequest(hashcode);
        fillRequest(request);
        transactionManager.submit(request, listener, requester);
    }
	
    public void syncBlockList(Object requester, IMTransactionListener<ZHGetBlockListResponse> listener) {
        // Same null-to-empty step as syncContactList, for the same reason.
        String hashCode = DatabaseHelper.getHelper().getUserDao().hashCodeForBlocks();
        if (hashCode == null) {
            hashCode = "";
        }
        final ZHGetBlockListRequest blockListReq = ZHGetBlockListRequest.newBuilder().setBlocksHashCode(hashCode).build();
        final IMTranRequest<ZHGetBlockListRequest> request = new IMTranRequest<ZHGetBlockListRequest>((short) 1286, blockListReq);
        fillRequest(request);
        // The only request in this class sent through submitGroup rather than submit.
        transactionManager.submitGroup(request, listener, requester);
    }

    public void addContact(Object requester, long userId, String message,
            IMTransactionListener<ZHStatus> listener) {
        final IMTranRequest<ZHAddContactRequest> request = ZHIMTransReqCreator.createAddContactRequest(userId, message);
        fillRequest(request);
        transactionManager.submit(request, listener, requester);
    }
    
    public void acceptFriendship(Object requester, long userId, IMTransactionListener<ZHStatus> listener) {
        final IMTranRequest<ZHAcceptFriendshipRequest> request = ZHIMTransReqCreator.createAcceptFriendshipRequest(userId);
        fillRequest(request);
        transactionManager.submit(request, listener, requester);
    }
    
    private void sendDeleteContactRequest(Object requester, long userId, IMTransactionListener<ZHStatus> listener) {
        // Shared by deleteContact and removeContact. Delete, block and unblock requests all pass
        // an extra true to submit.
        final IMTranDeleteContactRequest request = IMTranDeleteContactRequest.ofContactId(userId);
        fillRequest(request);
        transactionManager.submit(request, listener, requester, true);
    }
    
    public void deleteContact(Object requester, final long userId, IMTransactionListener<ZHStatus> listener) {
        final DatabaseHelper helper = DatabaseHelper.getHelper();
        final UserDao userDao = helper.getUserDao();
        // The local mark is written first, and the request is then sent unconditionally, whatever
        // the DAO call did.
        userDao.markContactDeleted(true, userId);
        sendDeleteContactRequest(requester, userId, listener);
    }
    
    public void removeContact(Object requester, final long userId, IMTransactionListener<ZHStatus> listener) {
        // Sends the same delete request but leaves the local DAO untouched.
        sendDeleteContactRequest(requester, userId, listener);
    }
    
    public void checkGroupList(Object requester, String groupsHashCode,
            IMTransactionListener<ZHCheckGroupListResponse> listener) {
        // groupsHashCode is set as given, so a null value makes the protobuf setter throw before
        // any request is built.
        ZHCheckGroupListRequest checkGroupListReq = ZHCheckGroupListRequest.newBuilder().setGroupsHashCode(groupsHashCode).build();
        IMTranRequest<ZHCheckGroupListRequest> request = new IMTranRequest<ZHCheckGroupListRequest>(
                (short) 1304,
                checkGroupListReq);
        fillRequest(request);
        transactionManager.submit(request, listener, requester);
    }
    
    private void processPreDeletedFriends() {
        final DatabaseHelper helper = DatabaseHelper.getHelper();
        final UserDao userDao = helper.getUserDao();
        // Each listed id gets its own delete request with no requester or listener, and
        // deleteContact marks it deleted again first. Three ids mean three DAO writes and three
        // submits.
        List<Long> list =  userDao.getPreDeltetedFriends();
        if (list != null && list.size() > 0) {
            for (Long userId : list) {
                deleteContact(null, userId, null);
            }
        }
    }
    
    private void sendBlockUsersRequest(Object requester, List<Long> userIds, IMTransactionListener<ZHStatus> listener) {
        final IMTranBlockUserRequest request = IMTranBlockUserRequest.ofUserIds(userIds);
        fillRequest(request);
        transactionManager.submit(request, listener, requester, true);
    }
    
    public void blockUsers(Object requester, List<Long> userIds, IMTransactionListener<ZHStatus> listener) {
        // A null or empty list returns before touching the DAO or the network, and the listener is
        // not called.
        if (userIds == null || userIds.size() == 0) {
            return;
        }
        
        final DatabaseHelper helper = DatabaseHelper.getHelper();
        final UserDao userDao = helper.getUserDao();
        
        // Every id is marked locally first, and then all of them go out in one request. For [7, 9]
        // that is two DAO writes and one submit.
        for (Long userId : userIds) {
            userDao.markUserBlock(userId);
        }
        
        sendBlockUsersRequest(requester, userIds, listener);
    }
    
    private void processPreBlockUsers() {
        final DatabaseHelper helper = DatabaseHelper.getHelper();
        final UserDao userDao = helper.getUserDao();
        // Unlike deletes, the whole pending list is resent as one batch through blockUsers, which
        // marks each id blocked again.
        List<Long> list = userDao.getPreBlockUsers();
        if (list != null && list.size() > 0) {
            blockUsers(null, list, null);
        }
    }
    
    private void sendUnblockUsersRequest(Object requester, List<Long> userIds, IMTransactionListener<ZHStatus> listener) {
        final  IMTranUnblockUserRequest request = IMTranUnblockUserRequest.ofUserIds(userIds);
        fillRequest(request);
        transactionManager.submit(request, listener, requester, true);
    }
    
    public void unblockUsers(Object requester, List<Long> userIds, IMTransactionListener<ZHStatus> listener) {
        // Same guard as blockUsers: nothing is written or sent for a null or empty list.
        if (userIds == null || userIds.size() == 0) {
            return;
        }
        
        final DatabaseHelper helper = DatabaseHelper.getHelper();
        final UserDao userDao = helper.getUserDao();
        
        // Mirrors blockUsers: each id is marked unblocked locally, then one request carries all of
        // them.
        for (Long userId: userIds) {
            userDao.markUserUnblock(userId);
        }
        
        sendUnblockUsersRequest(requester, userIds, listener);
    }
    
    private void processPreUnblockUsers() {
        final DatabaseHelper helper = DatabaseHelper.getHelper();
        final UserDao userDao = helper.getUserDao();
        // The pending unblocks are resent as a single batch, with no requester or listener.
        List<Long> list = userDao.getPreUnblockUsers();
        if (list != null && list.size() > 0) {
            unblockUsers(null, list, null);
        }
    }
    
	// re-sends contact changes that were stored locally but not yet confirmed by the server
	protected void resendPendingChanges() {
        // Deletes go first, then blocks, then unblocks. Each step reads its own list from the DAO
        // and submits whatever it finds.
        processPreDeletedFriends();
        processPreBlockUsers();
        processPreUnblockUsers();
	}

	@Override
	protected void onStart(Context context) {
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.renmeren.kaoba.intent.action.PROXY_SVR_UPDATED");
		filter.addAction("com.renmeren.kaoba.intent.action.SESSION_DID_CONNECT");
		// Registers on the app-local broadcast bus, so only broadcasts sent through
		// LocalBroadcastManager in this process reach the receiver.
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
	}

	@Override
	protected void onStop(Context context) {
		// Pairs with onStart. After this call, neither server updates nor session connects reach
		// the module, so pending changes are no longer replayed.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}
}
