/*
 * Callbacks a SyncTask sends to its listener: on start, for each response page, on error, and on
 * stop.
 */
package com.dratera.lannono.sync;

import com.dratera.lannono.transaction.IMTranResponse;
import com.dratera.lib.task.ZHException;

public interface SyncTaskListener {
	public void onStart(SyncTask task);

	public void onResponse(SyncTask task, IMTranResponse response);
	
	public void onError(SyncTask task, ZHException exception);

	public void onStop(SyncTask task);
}
