/*
 * Exposes the offline request calls of the IM client. Each public method builds a request, either
 * through ZHIMTransReqCreator or through a request class's own factory. It then hands that request
 * to one transaction manager, created in the constructor, along with the caller's listener and
 * source object. Many public methods forward to a send variant that adds an urgent flag, and a
 * request goes out through submit or submitGroup depending on the method. While the module is
 * started, a local broadcast carrying the vcard action triggers an urgent vcard fetch with no
 * listener.
 */
package com.dratera.lannono.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.protobuf.ByteString;
import com.dratera.lannono.IMServerConfig;
import com.dratera.lannono.proto.ZHUserVCardProto;
import com.dratera.lannono.proto.ZHUserVCardProto.ZHUserVCard;
import com.dratera.lannono.proto.common.ZHSessionIdProto;
import com.dratera.lannono.proto.common.ZHSessionIdProto.ZHSessionId;
import com.dratera.lannono.proto.common.ZHStatusProto;
import com.dratera.lannono.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.lannono.proto.group.ZHGetGroupPropertyRequestProto;
import com.dratera.lannono.proto.group.ZHGetGroupPropertyRequestProto.ZHGetGroupPropertyRequest;
import com.dratera.lannono.proto.group.ZHGroupPropertyProto;
import com.dratera.lannono.proto.group.ZHGroupPropertyProto.ZHGroupProperty;
import com.dratera.lannono.proto.offline.ZHGetAllCompanyTypesResponseProto;
import com.dratera.lannono.proto.offline.ZHGetAllCompanyTypesResponseProto.ZHGetAllCompanyTypesResponse;
import com.dratera.lannono.proto.offline.ZHGetAllIncomingTypesResponseProto;
import com.dratera.lannono.proto.offline.ZHGetAllIncomingTypesResponseProto.ZHGetAllIncomingTypesResponse;
import com.dratera.lannono.proto.offline.ZHGetAllRegionsResponseProto;
import com.dratera.lannono.proto.offline.ZHGetAllRegionsResponseProto.ZHGetAllRegionsResponse;
import com.dratera.lannono.proto.offline.ZHGetAllTradesResponseProto;
import com.dratera.lannono.proto.offline.ZHGetAllTradesResponseProto.ZHGetAllTradesResponse;
import com.dratera.lannono.proto.offline.ZHGetUserVcardResponseProto;
import com.dratera.lannono.proto.offline.ZHGetUserVcardResponseProto.ZHGetUserVcardResponse;
import com.dratera.lannono.proto.offline.ZHInviteFriendRequestProto;
import com.dratera.lannono.proto.offline.ZHInviteFriendRequestProto.ZHInviteFriendRequest;
import com.dratera.lannono.proto.offline.ZHInviteFriendResponseProto;
import com.dratera.lannono.proto.offline.ZHInviteFriendResponseProto.ZHInviteFriendResponse;
import com.dratera.lannono.proto.offline.ZHMatchBookRequestProto;
import com.dratera.lannono.proto.offline.ZHMatchBookRequestProto.ZHMatchBookRequest;
import com.dratera.lannono.proto.offline.ZHMatchBookRequestProto.ZHProtoPBItem;
import com.dratera.lannono.proto.offline.ZHMatchBookResponseProto;
import com.dratera.lannono.proto.offline.ZHMatchBookResponseProto.ZHMatchBookResponse;
import com.dratera.lannono.proto.offline.ZHModifyPasswordRequestProto;
import com.dratera.lannono.proto.offline.ZHModifyPasswordRequestProto.ZHModifyPasswordRequest;
import com.dratera.lannono.proto.offline.ZHResetPasswordRequestProto;
import com.dratera.lannono.proto.offline.ZHResetPasswordRequestProto.ZHResetPasswordRequest;
import com.dratera.lannono.proto.offline.ZHSearchByNicknameResponseProto;
import com.dratera.lannono.proto.offline.ZHSearchByNicknameResponseProto.ZHSearchByNicknameResponse;
import com.dratera.lannono.proto.offline.ZHUpdateUserVcardRequestProto;
import com.dratera.lannono.proto.offline.ZHUpdateUserVcardRequestProto.ZHUpdateUserVcardRequest;
import com.dratera.lannono.services.IMService;
import com.dratera.lannono.transaction.IMHttpTransactionManager;
import com.dratera.lannono.transaction.IMTranGetUserVcardRequest;
import com.dratera.lannono.transaction.IMTranReq;
import com.dratera.lannono.transaction.IMTranRequest;
import com.dratera.lannono.transaction.IMTranSearchByNameRequest;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lannono.transaction.OfflineTransactionMgrDelegate;
import com.dratera.lannono.transaction.ZHIMTransReqCreator;

import java.util.List;

/**
 * Each instance owns its own transaction manager, and every request method below goes through it,
 * so the constructor must finish before any call is made.
 */
public class IMOfflineModule extends IMBaseModule {
	public IMOfflineModule(Context ctx, IMService service) {
		super(ctx, service);
		serverId = 8358680908399640576L;
		// The proxy URL is read once, at construction, from the IMServerConfig singleton, and the
		// delegate is given the service that owns this module.
		transactionManager = new IMHttpTransactionManager(
				new OfflineTransactionMgrDelegate(getService()),
				IMServerConfig.getInstance().getProxyUrl());
	}

	/**
	 * Non-urgent vcard fetch for one user id, the same as sendUserVcardRequest with urgent set to
	 * false.
	 */
	public void requestUserVcard(long uid, Object source,
			IMTransactionListener<ZHGetUserVcardResponseProto.ZHGetUserVcardResponse> listener) {
		sendUserVcardRequest(uid, false, source, listener);
	}

	public void sendUserVcardRequest(long uid, boolean urgent,
			Object source,
			IMTransactionListener<ZHGetUserVcardResponseProto.ZHGetUserVcardResponse> listener) {
		// Only the vcard fetch and the nickname search in this class pass their request through
		// fillRequest before submitting it; requests built by ZHIMTransReqCreator are submitted as
		// created.
		IMTranGetUserVcardRequest req = IMTranGetUserVcardRequest
				.ofUserId(uid);
		fillRequest(req);
		// The urgent flag is forwarded unchanged; the broadcast receiver at the end of this class
		// calls this with true and with a null source and null listener.
		transactionManager.submit(req, listener, source, urgent);
	}

	public void requestAllRegions(Object source,
			IMTransactionListener<ZHGetAllRegionsResponseProto.ZHGetAllRegionsResponse> listener) {
		// Region lookups are submitted as urgent, unlike the vcard, search, match, invite, update,
		// password and session calls, which pass false.
		sendAllRegionsRequest(true, source, listener);
	}

	private void sendAllRegionsRequest(boolean urgent, Object source,
			IMTransactionListener<ZHGetAllRegionsResponseProto.ZHGetAllRegionsResponse> listener) {
		IMTranRequest<ZHGetAllRegionsResponseProto.ZHGetAllRegionsResponse> req = ZHIMTransReqCreator
				.createGetAllRegionsRequest();
		transactionManager.submit(req, listener, source, urgent);
	}

	public void requestAllTrades(Object source,
			IMTransactionListener<ZHGetAllTradesResponseProto.ZHGetAllTradesResponse> listener) {
		// Trade lookups are also submitted as urgent; the request is built by createPlainTranReq
		// and carries no arguments.
		sendAllTradesRequest(true, source, listener);
	}

	private void sendAllTradesRequest(boolean urgent, Object source,
			IMTransactionListener<ZHGetAllTradesResponseProto.ZHGetAllTradesResponse> listener) {
		IMTranReq req = ZHIMTransReqCreator.createPlainTranReq();
		transactionManager.submit(req, listener, source, urgent);
	}

	public void requestAllCompanyTypes(Object source,
			IMTransactionListener<ZHGetAllCompanyTypesResponseProto.ZHGetAllCompanyTypesResponse> listener) {
		// Company types and incoming types take no arguments and use the three-argument submit,
		// with no urgent flag.
		IMTranReq req = ZHIMTransReqCreator.createGetAllCompanyTypesRequest();
		transactionManager.submit(req, listener, source);
	}

	public void requestAllIncomingTypes(Object source,
			IMTransactionListener<ZHGetAllIncomingTypesResponseProto.ZHGetAllIncomingTypesResponse> listener) {
		IMTranReq req = ZHIMTransReqCreator.createGetAllIncomingTypesRequest();
		transactionManager.submit(req, listener, source);
	}

	public void searchByNickname(String keyword,
			Object source,
			IMTransactionListener<ZHSearchByNicknameResponseProto.ZHSearchByNicknameResponse> listener) {
		// Non-urgent search; the keyword is passed to IMTranSearchByNameRequest.ofKeyword
		// unchanged.
		sendSearchByNicknameRequest(keyword, false, source, listener);
	}

	public void sendSearchByNicknameRequest(String keyword, boolean urgent,
			Object source, IMTransactionListener<ZHSearchByNicknameResponseProto.ZHSearchByNicknameResponse> listener) {
		IMTranSearchByNameRequest req = IMTranSearchByNameRequest
				.ofKeyword(keyword);
		fillRequest(req);
		transactionManager.submit(req, listener, source, urgent);
	}

	/**
	 * 批量匹配书记和作者
	 * 
	 * @param protoPBItems
	 * @param listener
	 */
	public void matchBook(
			Object source, List<ZHMatchBookRequestProto.ZHProtoPBItem> protoPBItems,
			IMTransactionListener<ZHMatchBookResponseProto.ZHMatchBookResponse> listener) {
		// The item list is handed unchanged to createMatchBookRequest in sendMatchBookRequest,
		// with urgent false.
		sendMatchBookRequest(false, source, protoPBItems, listener);
	}

	/**
	 * 批量匹配书记和作者
	 * 
	 * @param urgent
	 * @param source
	 * @param protoPBItems
	 * @param listener
	 */
	private void sendMatchBookRequest(boolean urgent,
			Object source, List<ZHMatchBookRequestProto.ZHProtoPBItem> protoPBItems,
			IMTransactionListener<ZHMatchBookResponseProto.ZHMatchBookResponse> listener) {
		IMTranRequest<ZHMatchBookRequestProto.ZHMatchBookRequest> req = ZHIMTransReqCreator
				.createMatchBookRequest(protoPBItems);
		// The match, invite, cover, both password and session status requests go through
		// submitGroup rather than submit.
		transactionManager.submitGroup(req, listener, source, urgent);
	}

	/**
	 * 给好友发送邀请
	 * 
	 * @param source
	 * @param friendMpid
	 * @param text
	 * @param listener
	 */
	public void inviteFriend(Object source,
			String friendMpid, String text,
			IMTransactionListener<ZHInviteFriendResponseProto.ZHInviteFriendResponse> listener) {
		// Both strings reach createInviteFriendRequest as given, with urgent false.
		sendInviteFriendRequest(false, source, friendMpid, text, listener);
	}

	/**
	 * 给好友发送邀请
	 * 
	 * @param urgent
	 * @param source
	 * @param friendMpid
	 * @param text
	 * @param listener
	 */
	private void sendInviteFriendRequest(boolean urgent,
			Object source, String friendMpid, String text,
			IMTransactionListener<ZHInviteFriendResponseProto.ZHInviteFriendResponse> listener) {
		IMTranRequest<ZHInviteFriendRequestProto.ZHInviteFriendRequest> req = ZHIMTransReqCreator
				.createInviteFriendRequest(friendMpid, text);
		transactionManager.submitGroup(req, listener, source, urgent);
	}

	/**
	 * 更新用户头像
	 * 
	 * @param listener
	 * @param source
	 * @param avatarFile
	 */
	public void updateUserVcard(Object source,
			com.google.protobuf.ByteString avatarFile,
			IMTransactionListener<ZHUserVCardProto.ZHUserVCard> listener) {
		// Each of the five single-field overloads fills exactly one slot of updateUserVcardFull
		// and passes -1 or null for the rest; here only the avatar bytes are set.
		updateUserVcardFull(source, avatarFile, -1, null, null, null,
				listener);
	}

	/**
	 * 更新公司等信息
	 * 
	 * @param source
	 * @param fieldType
	 * @param listener
	 */
	public void updateUserVcardByType(Object source,
			int fieldType, IMTransactionListener<ZHUserVCardProto.ZHUserVCard> listener) {
		// Only fieldType is set; a call with -1 sends exactly the same arguments as an update in
		// which nothing is set.
		updateUserVcardFull(source, null, fieldType, null, null, null,
				listener);
	}

	/**
	 * 更新行业和收入等信息
	 * 
	 * @param source
	 * @param fieldTypes
	 * @param listener
	 */
	public void updateUserVcardByIds(Object source,
			Iterable<? extends Integer> fieldTypes,
			IMTransactionListener<ZHUserVCardProto.ZHUserVCard> listener) {
		// Only the id list is set, while fieldType stays -1.
		updateUserVcardFull(source, null, -1, fieldTypes, null, null,
				listener);
	}

	/**
	 * 更改昵称
	 * 
	 * @param source
	 * @param nickname
	 * @param listener
	 */
	public void updateUserVcardByName(Object source,
			String nickname, IMTransactionListener<ZHUserVCardProto.ZHUserVCard> listener) {
		// Only the nickname slot is filled.
		updateUserVcardFull(source, null, -1, null, nickname, null,
				listener);
	}

	public void updateUserVcardByTag(Object source,
			String subNickname,
			IMTransactionListener<ZHUserVCardProto.ZHUserVCard> listener) {
		// Only the sub-nickname slot is filled.
		updateUserVcardFull(source, null, -1, null, null, subNickname,
				listener);
	}

	public void requestGroupProperty(Object source,
			long groupId,
			IMTransactionListener<ZHGroupPropertyProto.ZHGroupProperty> listener) {
		// The group id is the only input, and the request goes out through the three-argument
		// submit.
		IMTranRequest<ZHGetGroupPropertyRequestProto.ZHGetGroupPropertyRequest> req = ZHIMTransReqCreator
				.createGetGroupPropertyRequest(groupId);
		transactionManager.submit(req, listener, source);
	}

	/**
	 * 更新职位、行业和标签
	 * 
	 * @param source
	 * @param aveDatafile
	 * @param fieldType
	 * @param fieldTypes
	 * @param nickName
	 * @param subNickName
	 * @param listener
	 */
	public void updateUserVcardFull(Object source, ByteString aveDatafile,
			int fieldType,
			Iterable<? extends Integer> fieldTypes, String nickName,
			String subNickName,
			IMTransactionListener<ZHUserVCardProto.ZHUserVCard> listener) {
		// Always non-urgent; all six values reach createUpdateVcardTitleRequest in
		// sendUserVcardUpdate unchanged.
		sendUserVcardUpdate(false, source, aveDatafile, fieldType, fieldTypes,
				nickName, subNickName, listener);
	}

	/**
	 * 更改职位、行业和标签
	 * 
	 * @param urgent
	 * @param source
	 * @param aveDatafile
	 * @param fieldType
	 * @param fieldTypes
	 * @param nickName
	 * @param subNickName
	 * @param listener
	 */
	private void sendUserVcardUpdate(boolean urgent, Object source,
			ByteString aveDatafile, int fieldType, Iterable<? extends Integer> fieldTypes,
			String nickName, String subNickName,
			IMTransactionListener<ZHUserVCardProto.ZHUserVCard> listener) {
		IMTranRequest<ZHUpdateUserVcardRequestProto.ZHUpdateUserVcardRequest> req = ZHIMTransReqCreator
				.createUpdateVcardTitleRequest(aveDatafile, fieldType, fieldTypes,
						nickName, subNickName);
		// Uses plain submit, so an avatar set through updateUserVcard travels differently from the
		// cover bytes sent by sendUserVcardBytes, which use submitGroup.
		transactionManager.submit(req, listener, source, urgent);
	}

	/**
	 * 更改用户信息
	 * 
	 * @param source
	 * @param aveDatafile
	 * @param caption
	 * @param fieldType
	 * @param fieldTypes
	 * @param nickName
	 * @param subNickName
	 * @param intro
	 * @param companyPictureData
	 * @param companyName
	 * @param companySubNames
	 * @param companyTypes
	 * @param listener
	 */
	public void updateUserVcardAll(Object source, String caption,
			com.google.protobuf.ByteString aveDatafile, int fieldType,
			int degree, Iterable<? extends Integer> fieldTypes, String nickName,
			String subNickName, String intro, String favoriteMpid,
			com.google.protobuf.ByteString companyPictureData, String companyName,
			String companySubNames, String companyTypes,
			IMTransactionListener<ZHUserVCardProto.ZHUserVCard> listener) {
		// Passes null for companyDesc, selfCanSee and searchable, so this path never sets the two
		// visibility flags; only updateUserVcardFlags passes values for them.
		sendUserVcardUpdateAll(false, source, caption, aveDatafile, fieldType,
				degree, fieldTypes, nickName, subNickName, intro, favoriteMpid,
				companyPictureData, companyName, companySubNames, companyTypes,
				null, null, null, listener);
	}

	/**
	 * 更新用户是否自己能看 是否对外搜索
	 * 
	 * @param source
	 * @param caption
	 * @param selfCanSee
	 * @param searchable
	 * @param listener
	 */
	public void updateUserVcardFlags(Object source, String caption,
			boolean selfCanSee, boolean searchable,
			IMTransactionListener<ZHUserVCardProto.ZHUserVCard> listener) {
		// The two booleans are boxed to Boolean here, so they always reach
		// createUpdateVcardRequest as non-null values, whereas updateUserVcardAll sends null for
		// both.
		sendUserVcardUpdateAll(false, source, null, null, -1, -1, null, null,
				null, null, null, null, null, null, null, caption, selfCanSee,
				searchable, listener);
	}

	public void requestVcardUpdateByKey(Object source,
			String favoriteMpid,
			IMTransactionListener<ZHUserVCardProto.ZHUserVCard> listener) {
		// Only the favorite id goes into the request, which is built by
		// createUpdateFavoriteTopicRequest and submitted non-urgent.
		IMTranRequest<ZHUpdateUserVcardRequestProto.ZHUpdateUserVcardRequest> req = ZHIMTransReqCreator
				.createUpdateFavoriteTopicRequest(favoriteMpid);
		transactionManager.submit(req, listener, source, false);
	}

	/**
	 * 更改用户信息
	 * 
	 * @param urgent
	 * @param source
	 * @param caption
	 * @param aveDatafile
	 * @param fieldType
	 * @param degree
	 * @param fieldTypes
	 * @param nickName
	 * @param subNickName
	 * @param intro
	 * @param companyPictureData
	 * @param companyName
	 * @param companySubNames
	 * @param companyTypes
	 * @param companyDesc
	 * @param selfCanSee
	 * @param searchable
	 */
	private void sendUserVcardUpdateAll(boolean urgent,
			Object source, String caption, ByteString aveDatafile,
			int fieldType, int degree, Iterable<? extends Integer> fieldTypes,
			String nickName, String subNickName, String intro,
			String favoriteMpid, ByteString companyPictureData,
			String companyName, String companySubNames, String companyTypes,
			String companyDesc, Boolean selfCanSee, Boolean searchable,
			IMTransactionListener<ZHUserVCardProto.ZHUserVCard> listener) {

		// The flags are typed Boolean rather than boolean so that null can reach the creator from
		// updateUserVcardAll.
		IMTranRequest<ZHUpdateUserVcardRequestProto.ZHUpdateUserVcardRequest> req= ZHIMTransReqCreator
				.createUpdateVcardRequest(caption, aveDatafile, fieldType,
						degree, fieldTypes, nickName, subNickName, intro,
						favoriteMpid, companyPictureData, companyName,
						companySubNames, companyTypes, companyDesc, selfCanSee,
						searchable);
		transactionManager
				.submit(req, listener, source, urgent);
	}

	/**
	 * 更改用户的所有信息
	 * 
	 * @param source
	 * @param caption
	 * @param favoriteMpid
	 * @param aveDatafile
	 * @param sex
	 * @param fieldTypes
	 * @param nickName
	 * @param price
	 * @param desc
	 * @param degree
	 * @param intro
	 * @param discount
	 * @param listener
	 */
	public void updateUserVcardDetailed(Object source, String caption,
			String favoriteMpid, ByteString aveDatafile,
			int sex, Iterable<? extends Integer> fieldTypes,
			String nickName, String price, String desc,
			int degree, String intro, int discount,
			IMTransactionListener<ZHUserVCardProto.ZHUserVCard> listener) {

		// sex, degree and discount are plain ints with no null form, so every caller must supply
		// real values for them; sex is passed on in the gender slot.
		sendUserVcardDetailed(source, false, caption, favoriteMpid, aveDatafile, sex,
				fieldTypes, nickName, price, desc, degree, intro, discount,
				listener);
	}

	public void sendUserVcardBytes(Object source, boolean urgent,
			com.google.protobuf.ByteString aveDatafile,
			IMTransactionListener<ZHUserVCardProto.ZHUserVCard> listener) {
		// Takes urgent directly from the caller and builds a cover update from the bytes alone.
		IMTranRequest<ZHUpdateUserVcardRequestProto.ZHUpdateUserVcardRequest> req = ZHIMTransReqCreator
				.createUpdateCoverRequest(aveDatafile);
		transactionManager.submitGroup(req, listener, source, urgent);
	}

	private void sendUserVcardDetailed(Object source, boolean urgent,
			String caption, String favoriteMpid,
			ByteString aveDatafile, int gender,
			Iterable<? extends Integer> fieldTypes, String nickName,
			String price, String desc, int degree, String intro,
			int discount, IMTransactionListener<ZHUserVCardProto.ZHUserVCard> listener) {

		// All eleven values are passed to createUpdateVcardCompanyRequest in the same order as
		// received.
		IMTranRequest<ZHUpdateUserVcardRequestProto.ZHUpdateUserVcardRequest> req = ZHIMTransReqCreator
				.createUpdateVcardCompanyRequest(caption, favoriteMpid,
						aveDatafile, gender, fieldTypes, nickName, price, desc,
						degree, intro, discount);
		transactionManager
				.submit(req, listener, source, urgent);
	}

	public void modifyPassword(Object source, String appId,
			String oldPassword, String newPassword,
			String nickName,
			IMTransactionListener<ZHStatusProto.ZHStatus> listener) {
		// Non-urgent; the request is submitted through submitGroup.
		sendModifyPasswordRequest(false, source, appId, oldPassword, newPassword,
				nickName, listener);
	}

	private void sendModifyPasswordRequest(boolean urgent, Object source,
			String appId, String oldPassword, String newPassword,
			String nickName,
			IMTransactionListener<ZHStatusProto.ZHStatus> listener) {
		// The old and new password strings are passed to the creator as given; this class does no
		// checks on them.
		IMTranRequest<ZHModifyPasswordRequestProto.ZHModifyPasswordRequest> req = ZHIMTransReqCreator
				.createModifyPasswordRequest(appId, oldPassword, newPassword,
						nickName);
		transactionManager.submitGroup(req, listener, source, urgent);
	}

	public void resetPassword(Object source, String appId,
			String password, IMTransactionListener<ZHStatusProto.ZHStatus> listener) {
		// Non-urgent reset; only the app id and the new password are sent.
		sendResetPasswordRequest(false, source, appId, password, listener);
	}

	private void sendResetPasswordRequest(boolean urgent, Object source,
			String appId, String newPassword,
			IMTransactionListener<ZHStatusProto.ZHStatus> listener) {
		IMTranRequest<ZHResetPasswordRequestProto.ZHResetPasswordRequest> req = ZHIMTransReqCreator
				.createResetPasswordRequest(appId, newPassword);
		transactionManager.submitGroup(req, listener, source, urgent);
	}

	public void requestSessionStatus(Object source, int sessionId,
			IMTransactionListener<ZHStatusProto.ZHStatus> listener) {
		// Non-urgent status query for one session id.
		sendSessionStatusRequest(false, source, sessionId, listener);
	}

	private void sendSessionStatusRequest(boolean urgent, Object source,
			int sessionId,
			IMTransactionListener<ZHStatusProto.ZHStatus> listener) {
		// The int session id becomes a ZHSessionId request, while the listener expects a ZHStatus
		// reply.
		IMTranRequest<ZHSessionIdProto.ZHSessionId> req = ZHIMTransReqCreator
				.createSessionIdRequest(sessionId);
		transactionManager.submitGroup(req, listener, source, urgent);
	}

	@Override
	protected void onStart(Context ctx) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.renmeren.kaoba.intent.action.GET_USER_VCARD");
		// The receiver is active only from here until onStop unregisters it; onReceive checks the
		// action again before acting.
		LocalBroadcastManager.getInstance(ctx).registerReceiver(
				vcardReceiver, filter);
	}

	@Override
	protected void onStop(Context ctx) {
		LocalBroadcastManager.getInstance(ctx).unregisterReceiver(vcardReceiver);
	}

	/**
	 * Held in a final field so that onStop unregisters the same instance that onStart registered.
	 */
	private final BroadcastReceiver vcardReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.renmeren.kaoba.intent.action.GET_USER_VCARD"
					.equals(intent.getAction())) {
				// A missing uid extra reads as 0, and that id is then fetched like any other.
				long userId = intent.getLongExtra("uid", 0L);
				// Urgent fetch with null source and null listener, so whatever the manager does
				// with the reply is not tied to a caller here.
				sendUserVcardRequest(userId, true, null, null);
			}
		}

	};
}
