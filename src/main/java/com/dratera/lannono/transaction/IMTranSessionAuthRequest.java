/*
 * Protobuf request that encrypts its body with a fixed string key instead of the session-id key
 * from IMTranReq.getAesKey.
 */
package com.dratera.lannono.transaction;

import com.google.protobuf.GeneratedMessageV3;

public class IMTranSessionAuthRequest<T extends GeneratedMessageV3> extends IMTranRequest<T> {

	public IMTranSessionAuthRequest(short cmd, T message) {
		super(cmd, message);
	}

	@Override
	public String getAesKey() {
		return "YOUR_SESSION_AUTH_AES_KEY";
	}
}
