/*
 * Common base for the app's HTTP tasks, built on HttpTask. The URL is a base URL joined to the
 * subclass's path, and every request gets device, version, token, user and platform parameters. A
 * failure is wrapped in a Failture. When an account is stored locally, certain server status codes
 * also post an app-wide handler message and cancel the task.
 */
package com.renmeren.kaoba.engine.task;

import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.app.Configuration;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.message.chat.util.ZHGlobalString;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.utils.IMUtils;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.HttpTask;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.StringUtil;

public abstract class BaseTask<S, F, P> extends HttpTask<S, F, P> {

    /**
     * A task built without a flag is cancelable.
     */
    public BaseTask(Object priority, TaskCallback<S, F, P> callback) {
        super(priority, callback, true);
    }

    public BaseTask(Object priority, TaskCallback<S, F, P> callback,
                    boolean isCancelable) {
        super(priority, callback, isCancelable);
    }

    @Override
    protected F onRequestFailed(Throwable error, String errMsg) {
        if (!StringUtil.isNullOrEmpty(AppPreference.getInstance().getUserAccount())
                && error instanceof ZHException) {
            // 本地有账号时，收到以下状态码则通知应用
            switch (((ZHException) error).status_code) {
                // Status 2101 or 2001 sends message 1000 to the application handler and cancels
                // this task. Any other code goes straight on to the Failture below.
                case 2101:
                case 2001:
                    KBApplication.getInstance().getHandler().sendEmptyMessage(1000);
                    cancel();
                    break;
            }
        }
        return (F) new Failture(errMsg, error);
    }

    @Override
    protected String getUrl() {
        // Plain concatenation, and the shown paths have no leading slash, so the base URL must end
        // with one.
        return getBaseUrl() + getPath();
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.getApiBaseUrl();
    }

    @Override
    public RequestParams addCommonParams(RequestParams params) {
        RequestParams result = super.addCommonParams(params);
        // The superclass may return null, so a fresh RequestParams is made before the common keys
        // go in.
        if (result == null) {
            result = new RequestParams();
        }

        result.put("device_id", IMUtils.getDeviceId());
        result.put("client_version", IMUtils.getVersionName());

        //基础参数
        result.put("access_token", PreferenceUtil.getInstance().getAccessToken());
        result.put("cuid", String.valueOf(PreferenceUtil.getInstance().getUserId()));
        result.put("platform", ZHGlobalString.getPlatformName());
        result.put("app_chid", String.valueOf(0));

        return result;
    }

}
