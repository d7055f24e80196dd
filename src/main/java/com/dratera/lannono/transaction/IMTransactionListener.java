/*
 * Callback base for a transaction's outcome; notifyResponse always routes through onSuccess,
 * passing the response message cast unchecked to T, or null when there is no response.
 */
package com.dratera.lannono.transaction;

import com.google.protobuf.GeneratedMessageV3;

public abstract class IMTransactionListener<T extends GeneratedMessageV3> {

	public abstract void onSuccess(IMTransaction trans, T message);

	public abstract void onFailure(IMTransaction trans);

	/**
	 * No-op by default; subclasses override it only when they need the send event.
	 */
	public void onSent(IMTransaction trans) {}

	public void notifyResponse(IMTransaction trans) {
		T message = trans.response != null ? (T)trans.response.message : null;
		onSuccess(trans, message);
	}
}
