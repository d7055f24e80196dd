/*
 * Syncs the contact list page by page with type-1281 requests. Every request carries a hash of the
 * locally stored contacts, plus the paging key after the first page. The first page's users
 * replace the local set through replaceByRelation, and later pages are inserted. The task shares
 * the session manager's transaction manager and submits through submitGroup.
 */
package com.dratera.lannono.sync;

import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.proto.friend.ZHGetContactListRequestProto.ZHGetContactListRequest;
import com.dratera.lannono.proto.friend.ZHGetContactListResponseProto.ZHGetContactListResponse;
import com.dratera.lannono.services.IMService;
import com.dratera.lannono.transaction.IMTranReq;
import com.dratera.lannono.transaction.IMTranRequest;
import com.dratera.lannono.transaction.IMTranResponse;
import com.dratera.lannono.transaction.IMTransaction;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;

public class SyncUserTask extends SyncTask {
	/**
	 * Set by createRequest and read by handleResponse. This works because SyncTask stores each
	 * page before it builds the next request.
	 */
	private boolean fullSync = false;

	public SyncUserTask() {
        // Uses the transaction manager shared with the session rather than creating its own.
        transactionManager = IMService.instance.getSessionManager().getTransactionManager();
	}

	@Override
	protected IMTranRequest<?> createRequest(String key) {
		// The hash becomes "" when null, because protobuf builder setters reject null values.
		String hashCode = DatabaseHelper.getHelper().getUserDao().hashCodeForContacts();
		if(hashCode==null)
			hashCode = "";
			
		IMTranRequest<?> request = null;
		if (StringUtil.isNullOrEmpty(key)) {
			request = new IMTranRequest<ZHGetContactListRequest>(
					(short) 1281,
					ZHGetContactListRequest.newBuilder().setFriendsHashCode(hashCode).build());
			// Marks the first page, which handleResponse writes with replaceByRelation instead of
			// a plain insert.
			fullSync = true;
		} else {
			request = new IMTranRequest<ZHGetContactListRequest>(
					(short) 1281,
					ZHGetContactListRequest.newBuilder().setFriendsHashCode(hashCode)
					.setKey(key).build());
			fullSync = false;
		}
		request.targetId = 8430738502437568512L;
		return request;
	}

    @Override
    protected void sendRequest(IMTranReq request, IMTransactionListener<?> transactionListener, Object source) {
        transactionManager.submitGroup(request, transactionListener, source);
    }

    @Override
	protected void handleResponse(IMTransaction transaction) {
		IMTranResponse response = transaction.response;
		if (response != null) {
			ZHGetContactListResponse contactListResponse = (ZHGetContactListResponse)response.message;
			if(contactListResponse!=null){
				if(fullSync){
					// Later pages go through insert. An SQLException from insert is only logged,
					// and paging continues.
					DatabaseHelper.getHelper().getUserDao().replaceByRelation(contactListResponse.getUserVcardLitesList(),1);
				}
				else{
                    try {
                        DatabaseHelper.getHelper().getUserDao().insert(contactListResponse.getUserVcardLitesList());
                    } catch (SQLException e) {
                        MLog.error("SyncUserTask", e.getMessage());
                    }
				}
			}
		}
	}

	@Override
	protected void onNoResponse(IMTransaction transaction) {
	}
}
