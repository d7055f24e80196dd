package com.renmeren.kaoba.activities.login;

/**
 * Deferred scroll posted from onSizeChanged after 300 ms.
 */
class LoginActivity$2 implements Runnable {
	final /* synthetic */LoginActivity this$0;

	LoginActivity$2(LoginActivity loginActivity) {
		this.this$0 = loginActivity;
	}

	@Override
	public void run() {
		this$0.scroTo();
	}
}
