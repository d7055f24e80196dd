/*
 * Base for protobuf-backed requests: holds the command code and a final message whose serialized
 * bytes become the payload that IMTranReq.encode compresses and encrypts.
 */
package com.dratera.lannono.transaction;

import com.google.protobuf.GeneratedMessageV3;

import java.util.ArrayList;
import java.util.List;

public class IMTranRequest<T extends GeneratedMessageV3> extends IMTranReq {

	private final T message;

	public IMTranRequest(short cmd, T message) {
		this.cmd = cmd;
		this.message = message;
	}

	public T getMessage() {
		return message;
	}

	@Override
	protected byte[] getPayload() {
		byte[] buf = null;
		// A null message gives a null payload, so encode emits a header-only frame.
		if(message != null) {
			buf = message.toByteArray();
		}
		return buf;
	}


	/**
	 * Returns the ids2 entries absent from ids1, e.g. ids1 [1,2] and ids2 [2,5] give [5]; null
	 * when either list is null or ids2 is empty, and ids2 itself when ids1 is empty.
	 */
	protected List<Long> excludeIds(List<Long> ids1, List<Long> ids2) {
		if (ids1 == null || ids2 == null || ids2.size() == 0) {
			return null;
		}

		if (ids1.size() == 0) {// ids1为空时直接返回ids2
			return ids2;
		}

		// 收集ids2中不在ids1里的id
		List<Long> exceptIds = new ArrayList<Long>();
		for (Long id2 : ids2) {
			if (!ids1.contains(id2)) {
				exceptIds.add(id2);
			}
		}

		ids2 = exceptIds;
		return ids2;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + message.toString();
	}
}
