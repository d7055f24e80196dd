package com.renmeren.kaoba.activities.login;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.json.JSONObject;

/**
 * Handles the Tencent user-info reply. Anything other than a ModelResult passing its check is
 * shown as a network error. Missing sex defaults to 2, and the source is 1.
 */
class LoginActivity$1 implements HttpCallback {
	final /* synthetic */LoginActivity this$0;
	final /* synthetic */String val$uid;
	final /* synthetic */String val$accessToken;

	LoginActivity$1(LoginActivity loginActivity, String val$uid,
			String val$accessToken) {
		this.this$0 = loginActivity;
		this.val$uid = val$uid;
		this.val$accessToken = val$accessToken;
	}

	@Override
	public void a(Object obj) {
		if ((obj != null) && ((obj instanceof ModelResult))) {
			ModelResult result = (ModelResult) obj;

			if ((result != null) && (result.j())) {
					JSONObject jsonDataObj = (JSONObject) result.c();
					JSONObject userInfo = jsonDataObj.optJSONObject("data");
					this.this$0.handleSNSAuthComplete(this.val$uid,
							this.val$accessToken, userInfo.optString("nick"),
							userInfo.optInt("sex", 2), 1);
					return;
			}
		}

		// 如果解析失败
		this.this$0.hideWaitingDialog();
		DialogUtil.showToast(this.this$0, this.this$0.getResources().getText(
				R.string.donot_net));
	}
}
