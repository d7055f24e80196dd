package com.renmeren.kaoba.activities.login;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.engine.dto.KBUserRegisterRsp;
import com.renmeren.kaoba.im.IMClient;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.MLog;

/**
 * Result of SNS registration. Success and status 5001 both go on to log in with the derived name
 * and the token as password. The session receiver reports the outcome.
 */
class LoginActivity$4 extends TaskCallback {
	final /* synthetic */LoginActivity this$0;
	final /* synthetic */String val$userName;
	final /* synthetic */String val$accessToken;

	LoginActivity$4(LoginActivity loginActivity, String val$userName,
			String val$accessToken) {
		super();
		this.this$0 = loginActivity;
		this.val$userName = val$userName;
		this.val$accessToken = val$accessToken;
	}

	@Override
	public void onSuccess(Object params) {
		this.handleRegisterSuccess((KBUserRegisterRsp) params);
	}

	@Override
	public void onFailure(Object params) {
		this.handleRegisterFailure((Failture) params);
	}

	public void handleRegisterSuccess(KBUserRegisterRsp data) {
		try {
			// A send failure is logged, the dialog is closed and a toast is shown.
			IMClient.getInstance().getSession().login(this.val$userName, this.val$accessToken);
		} catch (RuntimeException e) {
			MLog.error("LoginActivity", e.getMessage());
			this.this$0.hideWaitingDialog();
			DialogUtil.showToast(this.this$0, this.this$0.getResources().getText(R.string.donot_net));
		}
	}

	public void handleRegisterFailure(Failture failture) {
		if (((null != failture) && ((failture.getCause() instanceof ZHException)))
				&& ((ZHException) failture.getCause()).status_code == 5001) { 
			// 这里做登陆操作
			try {
				IMClient.getInstance().getSession().login(this.val$userName,
						this.val$accessToken);
			} catch (RuntimeException e) {
				MLog.error("LoginActivity", e.getMessage());
				this.this$0.hideWaitingDialog();
				DialogUtil.showToast(this.this$0, this.this$0.getResources().getText(R.string.donot_net));
			}

		} else {
			// Any other failure, including null, ends the wait and shows the error toast.
			this.this$0.hideWaitingDialog();
			DialogUtil.showErrorToast(this.this$0, failture);
		}
	}
}
