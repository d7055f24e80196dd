/*
 * Pairs a request with its response and the caller's listener and context. Status and description
 * come from the response message when its command carries one, and otherwise from values set with
 * setStatusCode and setDescription; isSuccess is true when that status is 0.
 */
package com.dratera.lannono.transaction;

import com.dratera.lannono.proto.common.ZHStatusProto;
import com.dratera.lannono.proto.friend.ZHLoginResponseProto;

import java.lang.ref.WeakReference;

public class IMTransaction {

	protected IMTransactionListener<?> listener;
	/**
	 * Held weakly so a pending transaction does not keep the caller's context alive; getContext
	 * returns null once it has been collected.
	 */
	private WeakReference<Object> contextRef;
	public IMTranReq request;
	public IMTranResponse response;
	private int statusCode;
	private String description;
	protected boolean finished = false;
	public int retries = 0;

	public void setListener(IMTransactionListener<?> listener) {
		this.listener = listener;
	}

	public IMTransactionListener<?> getListener() {
		return listener;
	}

	public void setContext(Object context) {
		if(context != null) {
			contextRef = new WeakReference<Object>(context);
		} else {
			contextRef = null;
		}
	}

	public Object getContext() {
		return contextRef != null ? contextRef.get() : null;
	}

	public int getStatusCode2() {
		if(response != null) {
			int cmd = response.getCmd();
			// 65281 and 65285 carry a ZHStatus message; 65281 is the (short) 0xff01 that
			// IMTransactionGroup builds for undecodable frames, with status 210.
			if(cmd == 65281 || cmd == 65285) {
				if(response.message != null) {
					return ((ZHStatusProto.ZHStatus) response.message).getStatusCode();
				}
			} else if(cmd == 1295) {
				return ((ZHLoginResponseProto.ZHLoginResponse) response.message).getStatusCode();
			}
		}

		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getDescription2() {
		if(response != null) {
			int cmd = response.getCmd();
			if(cmd == 65281 || cmd == 65285) {
				return ((ZHStatusProto.ZHStatus) response.message).getDescription();
			} else if(cmd == 1295) {
				return ((ZHLoginResponseProto.ZHLoginResponse) response.message).getDescription();
			}
		}
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public short getSerialNumber() {
		// IMTransactionGroup finds transactions by this value; 0 when there is no request.
		return request != null ? request.serialNumber : 0;
	}

	public boolean isSuccess() {
		return getStatusCode2() == 0;
	}
}
