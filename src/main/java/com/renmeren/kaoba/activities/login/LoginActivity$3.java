package com.renmeren.kaoba.activities.login;

import android.os.Bundle;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;

/**
 * Weibo auth listener; the callback without arguments is ignored.
 */
class LoginActivity$3 implements WeiboAuthListener {
	final /* synthetic */LoginActivity activity;

	LoginActivity$3(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(Bundle values) {
		Oauth2AccessToken access_token = Oauth2AccessToken.a(values);
		// The waiting dialog opens before the profile request. The id is parsed with
		// Long.parseLong, so a non-numeric value throws NumberFormatException.
		if (access_token.a()) {
			activity.showWaitingDialog(activity
					.getString(R.string.tip_on_loginning));

			// 获取用户信息
			UsersAPI usersAPI = new UsersAPI(access_token);
			LoginActivity$3$1 listener = new LoginActivity$3$1(this,
					access_token);
			usersAPI.a(Long.parseLong(access_token.c()), listener);
		} else {
			DialogUtil.showToast(activity,
					activity.getResources().getText(R.string.donot_net));
		}
	}

	/**
	 * Only a toast is shown, because no waiting dialog is open yet.
	 */
	@Override
	public void a(WeiboException e) {
		DialogUtil.showToast(activity,
				activity.getResources().getText(R.string.donot_net));
	}
}
