package com.renmeren.kaoba.activities.login;

import android.text.TextUtils;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

/**
 * Receives the Weibo profile. Sex "m" maps to 1 and anything else to 2; source 0 marks Weibo.
 */
class LoginActivity$3$1 implements RequestListener {
	final /* synthetic */LoginActivity$3 this$1;
	final /* synthetic */Oauth2AccessToken val$access_token;

	LoginActivity$3$1(LoginActivity$3 loginActivity$3,
			Oauth2AccessToken oauth2AccessToken) {
		this.this$1 = loginActivity$3;
		this.val$access_token = oauth2AccessToken;
	}

	@Override
	public void a(String json) {
		// An empty reply does nothing, so the waiting dialog stays open.
		if (!TextUtils.isEmpty(json)) {
			User weiboAcount = User.a(json);
			this$1.activity.handleSNSAuthComplete(val$access_token.c(),
					val$access_token.d(), weiboAcount.d,
					TextUtils.equals(weiboAcount.n, "m") ? 1
							: 2, 0);
		}
	}

	@Override
	public void a(WeiboException e) {
		this$1.activity.hideWaitingDialog();
		DialogUtil.showToast(this$1.activity, this$1.activity.getResources()
				.getText(R.string.donot_net));
	}

}
