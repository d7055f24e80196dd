package com.renmeren.kaoba.activities.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.StringUtil;

/**
 * Session-state receiver. A connect finishes the login; a not-auth or a disconnect closes the
 * waiting dialog and may show a toast.
 */
class LoginActivity$5 extends BroadcastReceiver
{
    final /* synthetic */ LoginActivity activity;

    LoginActivity$5(LoginActivity loginActivity)
    {
        super();
        activity = loginActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if("com.renmeren.kaoba.intent.action.SESSION_DID_CONNECT".equals(intent.getAction()))
        	activity.loginSuccess();
        else
        if("com.renmeren.kaoba.intent.action.SESSION_DID_NOT_AUTH".equals(intent.getAction()))
        {
            activity.hideWaitingDialog();
            ZHException exception = (ZHException)intent.getSerializableExtra("zhexception");
            if(null != exception ) {
                String desc = exception.desc;
            }
            // Status 112 shows no toast. Status 105 or an empty description shows the generic auth
            // error instead of the description.
            if(null == exception || exception.status_code != 112) {
                if(null != exception && exception.status_code != 105 && !StringUtil.isNullOrEmpty(exception.desc)) {
                	DialogUtil.showToast(activity, exception.desc);
				} else {
					DialogUtil.showToast(activity, activity.getResources().getText(R.string.auth_error));
				}
            }
        } else
        {
            // A disconnect shows a toast only when the exception has a description.
            activity.hideWaitingDialog();
            ZHException exception = (ZHException)intent.getSerializableExtra("zhexception");
            if(null != exception && !StringUtil.isNullOrEmpty(exception.desc))
                DialogUtil.showToast(activity, exception.desc);
        }
    }
}
