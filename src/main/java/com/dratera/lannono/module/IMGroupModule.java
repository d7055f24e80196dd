/*
 * Group-side module built on IMMessageModule that submits group requests through the inherited
 * transactionManager: create, property lookup, list, membership changes, join, approval and
 * privacy. It overrides createTransactionDelegate to supply a GroupTransactionMgrDelegate. Some
 * calls go through submitGroup and others through submit, each with the caller's tag and listener.
 * While started, a local broadcast receiver turns GET_GROUP_PROPERTY intents into getGroupProperty
 * calls. serverId comes from the server config's current server id rather than a fixed value.
 */
package com.dratera.lannono.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.dratera.lannono.IMServerConfig;
import com.dratera.lannono.proto.common.ZHStatusProto;
import com.dratera.lannono.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.lannono.proto.group.ZHAddGroupMemberRequestProto;
import com.dratera.lannono.proto.group.ZHAddGroupMemberRequestProto.ZHAddGroupMemberRequest;
import com.dratera.lannono.proto.group.ZHChangeGroupPropertyRequestProto;
import com.dratera.lannono.proto.group.ZHChangeGroupPropertyRequestProto.ZHChangeGroupPropertyRequest;
import com.dratera.lannono.proto.group.ZHCreateGroupRequestProto;
import com.dratera.lannono.proto.group.ZHCreateGroupRequestProto.ZHCreateGroupRequest;
import com.dratera.lannono.proto.group.ZHDeleteGroupMemberRequestProto;
import com.dratera.lannono.proto.group.ZHDeleteGroupMemberRequestProto.ZHDeleteGroupMemberRequest;
import com.dratera.lannono.proto.group.ZHGetGroupListRequestProto;
import com.dratera.lannono.proto.group.ZHGetGroupListRequestProto.ZHGetGroupListRequest;
import com.dratera.lannono.proto.group.ZHGetGroupListResponseProto.ZHGetGroupListResponse;
import com.dratera.lannono.proto.group.ZHGroupPropertyProto;
import com.dratera.lannono.proto.group.ZHGroupPropertyProto.ZHGroupProperty;
import com.dratera.lannono.proto.group.ZHJoinGroupRequestProto;
import com.dratera.lannono.proto.group.ZHJoinGroupRequestProto.ZHJoinGroupRequest;
import com.dratera.lannono.proto.group.ZHLeaveGroupRequestProto;
import com.dratera.lannono.proto.group.ZHLeaveGroupRequestProto.ZHLeaveGroupRequest;
import com.dratera.lannono.proto.offline.ZHAgreeGroupAuthRequestProto;
import com.dratera.lannono.proto.offline.ZHAgreeGroupAuthRequestProto.ZHAgreeGroupAuthRequest;
import com.dratera.lannono.proto.offline.ZHSetGroupPrivacyRequestProto;
import com.dratera.lannono.proto.offline.ZHSetGroupPrivacyRequestProto.ZHSetGroupPrivacyRequest;
import com.dratera.lannono.services.IMService;
import com.dratera.lannono.transaction.BaseTransactionMgrDelegate;
import com.dratera.lannono.transaction.GroupTransactionMgrDelegate;
import com.dratera.lannono.transaction.IMTranGetGroupPropertyRequest;
import com.dratera.lannono.transaction.IMTranRequest;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lannono.transaction.ZHIMTransReqCreator;

import java.util.List;

public class IMGroupModule extends IMMessageModule {


	/**
	 * Acts only on GET_GROUP_PROPERTY and ignores any other action that reaches it.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.renmeren.kaoba.intent.action.GET_GROUP_PROPERTY".equals(intent.getAction())) {
				// A broadcast without a gid extra yields 0, which is still sent as a property
				// request.
				long gid = intent.getLongExtra("gid", 0L);
				// Passes a null tag and a null listener, since a broadcast has no caller to report
				// back to.
				getGroupProperty(null, null, gid);
			}
		}
	};

	public IMGroupModule(Context c, IMService s) {
		super(c, s);
		// Taken from the config at construction rather than fixed as in the friend module.
		serverId = IMServerConfig.getInstance().getCurrentServerId();
	}
	
	@Override
    protected short getMessageType() {
        return 520;
    }

	public void sendBlockUsersRequest(Object tag, List<Long> users, IMTransactionListener<ZHGroupPropertyProto.ZHGroupProperty> l) {
		// The user list is handed to createCreateGroupRequest and sent via submitGroup, not
		// submit.
		IMTranRequest<ZHCreateGroupRequestProto.ZHCreateGroupRequest> req = ZHIMTransReqCreator.createCreateGroupRequest(users);
		transactionManager.submitGroup(req, l, tag);
	}
	
	public void getGroupProperty(Object tag, IMTransactionListener<ZHGroupPropertyProto.ZHGroupProperty> l, long groupId) {
		// Uses a dedicated request type built from the id, submitted with the extra true flag like
		// requestVerifyCode in the friend module.
		IMTranGetGroupPropertyRequest req = IMTranGetGroupPropertyRequest.ofGroupId(groupId);
		transactionManager.submitGroup(req, l, tag, true);
	}

	public void getGroupList(Object tag, IMTransactionListener<ZHGetGroupListResponse> l) {
		IMTranRequest<ZHGetGroupListRequestProto.ZHGetGroupListRequest> req = ZHIMTransReqCreator.createGroupListRequest("");
		transactionManager.submit(req, l, tag);
	}
	
	public void changeGroupProperty(Object tag, IMTransactionListener<ZHStatusProto.ZHStatus> l, long gidType, String type, String proName) {
        IMTranRequest<ZHChangeGroupPropertyRequestProto.ZHChangeGroupPropertyRequest> req = ZHIMTransReqCreator.createChangeGroupPropertyRequest(gidType, type, proName);
        transactionManager.submit(req, l, tag);
    }

    public void deleteGroupMember(Object tag, IMTransactionListener<ZHStatusProto.ZHStatus> l, long groupMember, long groupId) {
        // The creator takes groupId first and the member second, the reverse of this method's
        // parameter order.
        IMTranRequest<ZHDeleteGroupMemberRequestProto.ZHDeleteGroupMemberRequest> req = ZHIMTransReqCreator.createDeleteGroupMemberRequest(groupId, groupMember);
        transactionManager.submit(req, l, tag);
    }
    
    public void leaveGroup(Object tag, IMTransactionListener<ZHStatusProto.ZHStatus> l, long groupId) {
        IMTranRequest<ZHLeaveGroupRequestProto.ZHLeaveGroupRequest> req = ZHIMTransReqCreator.createLeaveGroupRequest(groupId);
        transactionManager.submit(req, l, tag);
    }

    public void addGroupMembers(Object tag, IMTransactionListener<ZHStatusProto.ZHStatus> l, List<Long> memberList, long groupId) {
        // The same argument swap as deleteGroupMember applies here: the creator receives groupId
        // before the member list.
        IMTranRequest<ZHAddGroupMemberRequestProto.ZHAddGroupMemberRequest> req = ZHIMTransReqCreator.createAddGroupMemberRequest(groupId, memberList);
        transactionManager.submit(req, l, tag);
    }

    public void joinGroup(Object tag, IMTransactionListener<ZHGroupPropertyProto.ZHGroupProperty> l, long groupId, String reason,
			long relatedMid, int preMember) {
		// The creator's order is groupId, relatedMid, reason, preMember, which differs from this
		// method's order of reason, then relatedMid.
		IMTranRequest<ZHJoinGroupRequestProto.ZHJoinGroupRequest> req = ZHIMTransReqCreator
				.createJoinGroupRequest(groupId, relatedMid, reason, preMember);
		transactionManager.submitGroup(req, l, tag);
	}

	/**
     * @param tag
     * @param l 
     * @param groupId
     * 		群组Id
     * @param inviter
     * 		邀请人Id
     * @param groupReqId
     *      申请Id
     * @param agree
     *      true 同意，false 拒绝
     */
     public void agreeGroupAuth(Object tag, IMTransactionListener<ZHStatusProto.ZHStatus> l, long groupId, long inviter, long groupReqId, boolean agree) {
         // Unlike joinGroup, which answers with a group property, approval or refusal is answered
         // with a plain ZHStatus.
         IMTranRequest<ZHAgreeGroupAuthRequestProto.ZHAgreeGroupAuthRequest> req = ZHIMTransReqCreator.createAgreeGroupAuthRequest(groupId, inviter, groupReqId, agree);
         transactionManager.submit(req, l, tag);
     }
     
     /**
      * Submits a request the caller has already built. The wildcard type lets any request message
      * be sent while the listener still expects ZHStatus.
      */
     public void sendGroupRequest(Object tag, IMTranRequest<?> req, IMTransactionListener<ZHStatusProto.ZHStatus> l) {
         transactionManager.submit(req, l, tag);
     }

     @Override
     protected BaseTransactionMgrDelegate createTransactionDelegate() {
         // Supplies the group-specific delegate, built with the IMService given to the
         // constructor.
         return new GroupTransactionMgrDelegate(getService());
     }

     @Override
     protected void resendPendingChanges() {
         // Group not have pending
     }

     @Override
     protected void onStart(Context c) {
         // The parent's start work runs first, then the receiver is registered. onStop mirrors
         // this by unregistering before calling the parent.
         super.onStart(c);
         IntentFilter filter = new IntentFilter();
         filter.addAction("com.renmeren.kaoba.intent.action.GET_GROUP_PROPERTY");

         // The base class only calls onStart when the module is not already started, so the
         // receiver is not registered twice.
         LocalBroadcastManager.getInstance(c).registerReceiver(receiver, filter);
     }

     @Override
     protected void onStop(Context c) {
         LocalBroadcastManager.getInstance(c).unregisterReceiver(receiver);

         super.onStop(c);
     }
     
     public void setGroupPrivacy(Object tag, long groupId, int friendModel, IMTransactionListener<ZHStatusProto.ZHStatus> l) {
         IMTranRequest<ZHSetGroupPrivacyRequestProto.ZHSetGroupPrivacyRequest> req = ZHIMTransReqCreator.createSetGroupPrivacyRequest(groupId, friendModel);
         // Goes through submitGroup like create, join and property lookup, while the other group
         // calls use submit.
         transactionManager.submitGroup(req, l, tag);
     }
}
