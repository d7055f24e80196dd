/*
 * Network failure carrying an errorCode beside the ZHException code; handleNetError copies it into
 * each failed transaction's retries. The two-argument form sets it to 0.
 */
package com.dratera.lannono.transaction;

import com.dratera.lib.task.ZHException;

public class ZHNetException extends ZHException {
	private static final long serialVersionUID = 1L;
	public int errorCode;
	
	public ZHNetException(int code, String detailMessage, int errorCode) {
		super(code, detailMessage);
		this.errorCode = errorCode;
	}

	public ZHNetException(int code, String detailMessage) {
		this(code, detailMessage, 0);
	}
}
