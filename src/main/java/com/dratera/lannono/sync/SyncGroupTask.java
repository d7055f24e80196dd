/*
 * Syncs the group list page by page: each request is a type-1302 request that carries the paging
 * key once one is known, and it is sent through an HTTP transaction manager aimed at the current
 * host. Each page of groups returned is handed to the group DAO's sync on a background thread. The
 * paging loop itself is run by SyncTask, which calls createRequest again with the key taken from
 * each response.
 */
package com.dratera.lannono.sync;

import com.dratera.lannono.IMServerConfig;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.proto.group.ZHSyncGroupListRequestProto.ZHSyncGroupListRequest;
import com.dratera.lannono.proto.group.ZHSyncGroupListResponseProto.ZHSyncGroupListResponse;
import com.dratera.lannono.services.IMService;
import com.dratera.lannono.transaction.IMHttpTransactionManager;
import com.dratera.lannono.transaction.IMTranRequest;
import com.dratera.lannono.transaction.IMTranResponse;
import com.dratera.lannono.transaction.IMTransaction;
import com.dratera.lannono.transaction.MessageTransactionMgrDelegate;
import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.util.StringUtil;

public class SyncGroupTask extends SyncTask {

	/**
	 * Unlike SyncUserTask, this task owns its own HTTP transaction manager rather than sharing the
	 * session's. It must be set here, because start() and stop() throw while it is null.
	 */
	public SyncGroupTask() {
		transactionManager = new IMHttpTransactionManager(
				new MessageTransactionMgrDelegate(IMService.instance),
				IMServerConfig.getInstance().getCurrentHost());
	}

	@Override
	protected IMTranRequest<?> createRequest(String key) {
		IMTranRequest<?> request = null;
		// A null or empty key marks the first page, so the key field is left unset and the sync
		// starts from the beginning.
		if (StringUtil.isNullOrEmpty(key)) {
			request = new IMTranRequest<ZHSyncGroupListRequest>(
					(short) 1302,
					ZHSyncGroupListRequest.newBuilder().build());
		} else {
			request = new IMTranRequest<ZHSyncGroupListRequest>(
					(short) 1302,
					ZHSyncGroupListRequest.newBuilder().setKey(key).build());
		}
		request.targetId = 8430738502437568512L;
		return request;
	}

	@Override
	protected void handleResponse(IMTransaction transaction) {
		final IMTranResponse response = transaction.response;
		// A null response writes nothing. SyncTask still decides from the response's key whether
		// to request another page.
		if (response != null) {
			// 在后台线程中将群列表写入数据库
			PriorityFutureTask futureTask = new PriorityFutureTask(
					new Runnable() {
						@Override
						public void run() {
							ZHSyncGroupListResponse groupListResponse = (ZHSyncGroupListResponse) response.message;
							if (groupListResponse != null) {
								DatabaseHelper.getHelper().getGroupDao()
										.sync(groupListResponse.getGroupsList());
							}
						}
					}, null, 0);
			ThreadManager.getInstance().execute(futureTask, null);
		}
	}

	/**
	 * A failure needs no cleanup here, because SyncTask.onError already clears running and
	 * notifies the listener.
	 */
	@Override
	protected void onNoResponse(IMTransaction transaction) {
	}
}
