package com.dratera.lannono.transaction;

import com.google.protobuf.GeneratedMessage;

public class IMTranSessionAuthRequest<T extends GeneratedMessage> extends IMTranRequest<T> {

	public IMTranSessionAuthRequest(short cmd, T message) {
		super(cmd, message);
	}

	@Override
	public String getAesKey() {
		return "YOUR_SESSION_AUTH_AES_KEY";
	}
}
