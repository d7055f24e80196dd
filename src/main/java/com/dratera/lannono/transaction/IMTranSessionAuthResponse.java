/*
 * Response whose body decode decrypts with a fixed string key rather than the session id.
 */
package com.dratera.lannono.transaction;

public class IMTranSessionAuthResponse extends IMTranResponse {

	public IMTranSessionAuthResponse(short cmd) {
		super(cmd);
	}

	@Override
	public String getAesKey() {
		return "YOUR_SESSION_AUTH_AES_KEY";
	}
}
